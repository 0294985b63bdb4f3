/*
 * Hosts a libGDX application inside an Android fragment. onCreate builds an EffectRenderer and a
 * LiveEffectManager and hands the renderer to the manager. onCreateView then gives the manager to
 * libGDX as the application to run, and the two getters return those same instances to other code.
 */
package wallpaperfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import effect.overlay.EffectRenderer;
import effectmanager.LiveEffectManager;

/**
 * libGDX's fragment host for the launcher's live wallpaper: it runs the LiveEffectManager, which
 * draws the 3D wallpapers and then the effects of the EffectRenderer over them. Both exist from
 * onCreate on.
 */
public class LiveWallpaperFragment extends AndroidFragmentApplication {
    private LiveEffectManager effectManager;
    private EffectRenderer effectRenderer;

    public LiveWallpaperFragment() {
    }

    public LiveWallpaperFragment(AppCompatActivity activity) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, which cannot happen here because
        // onCreate follows attachment.
        effectRenderer = new EffectRenderer(requireContext());
        effectManager = new LiveEffectManager();
        effectManager.setEffectRenderer(effectRenderer);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.disableAudio = true;
        config.useAccelerometer = false;
        config.useCompass = false;
        // initializeForView returns the view libGDX renders into, driving effectManager as the
        // application, so it depends on onCreate having run first.
        return initializeForView(effectManager, config);
    }

    public LiveEffectManager getEffectManager() {
        return effectManager;
    }

    public EffectRenderer getEffectRenderer() {
        return effectRenderer;
    }
}
