/*
 * Shows a live wallpaper behind the launcher, or a plain black background when the host context is
 * not the Launcher. In the Launcher with a saved wallpaper name, it adds a LiveWallpaperFragment
 * to the libgdx_frame container and waits for the fragment's onCreate, because the effect manager
 * and renderer come from the fragment. It then loads the wallpaper's effect list and gives it
 * either to the fragment's renderer or to the local surface view, and builds an Image3DWallpaper
 * from the first mesh item. While attached, it also turns wallpaper name changes into a new blur
 * source bitmap.
 */
package com.gallerio.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.tortadex.JalraRoItem;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.views.JalraRoSurfaceView;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import effectmanager.LiveEffectManager;
import effect.overlay.EffectRenderer;
import effect.overlay.JalraRoManager;
import app.image3d.Image3DWallpaper;
import wallpaperfragment.LiveWallpaperFragment;
import r4.WallpaperPrefs;

public class LiveWallpaperDisplayView extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    LiveWallpaperFragment wallpaperFragment;
    JalraRoSurfaceView surfaceView;
    EffectRenderer effectController;
    SharedPreferences prefs;
    LiveEffectManager jalraRoManager;
    Image3DWallpaper image3dMesh;
    private HashMap<String, ArrayList<com.tortadex.JalraRoItem>> jalraRoCache = new HashMap();

    public LiveWallpaperDisplayView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveWallpaperDisplayView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.live_wallpaper_display_layout, this);
        this.surfaceView = findViewById(R.id.surface_view);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The Launcher check gates everything below, and the cast to AppCompatActivity further
        // down relies on a Launcher context being one.
        boolean isLauncher = getContext() instanceof Launcher;
        if (isLauncher) {
            String wallpaperName = WallpaperPrefs.getWallpaperName(context);
            int wallpaperType = WallpaperPrefs.getPrefs(context).getInt("pref_live_wallpaper_type", 0);
            // An empty or missing wallpaper name hides the whole view and skips creating the
            // fragment and loading effects.
            if (!TextUtils.isEmpty(wallpaperName)) {
                setVisibility(VISIBLE);
                AppCompatActivity appCompatActivity = (AppCompatActivity) getContext();
                FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransactionLoad;
                if (wallpaperFragment != null) {
                    wallpaperFragment =  new LiveWallpaperFragment(appCompatActivity);
                    fragmentTransactionLoad = fragmentManager.beginTransaction().replace(R.id.libgdx_frame, wallpaperFragment);
                } else {
                    wallpaperFragment = new LiveWallpaperFragment(appCompatActivity);
                    fragmentTransactionLoad = fragmentManager.beginTransaction().add(R.id.libgdx_frame, wallpaperFragment);
                }
                // commit() only schedules the transaction, so the fragment is created later. The
                // observer registered next receives that onCreate, which is where the effect work
                // runs.
                fragmentTransactionLoad.commit();
                wallpaperFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onCreate(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onCreate(owner);
                        // These two references exist only once the fragment has been created, so
                        // they are read here rather than in the constructor.
                        jalraRoManager = wallpaperFragment.getEffectManager();
                        effectController = wallpaperFragment.getEffectRenderer();
                        ArrayList<JalraRoItem> jalraRoItemListTmp = JalraRoManager.loadEffectList(getContext(), wallpaperType, wallpaperName);
                        // Whether the list holds a dynamic effect decides which component draws
                        // the items.
                        boolean rendererHandles = JalraRoManager.hasDynamicEffect(jalraRoItemListTmp);
                        if (rendererHandles) {
                            effectController.setItemsLater(jalraRoItemListTmp);
                        }
                        // The list reaches exactly one consumer. When the renderer takes it, the
                        // surface view is given null instead of the items.
                        surfaceView.setJalraRoItems(rendererHandles ? null : jalraRoItemListTmp);
                        String effectDir = JalraRoManager.getEffectDir(appCompatActivity, wallpaperName);
                        for (int i = 0;i < jalraRoItemListTmp.size();i++) {
                            if ( jalraRoItemListTmp.get(i) instanceof Image3dMeshItem) {
                                // The mesh path is the wallpaper's effect directory, a separator
                                // and the item's file name, for example "effects/sea" + "/" +
                                // "mesh.obj".
                                String meshPath = effectDir +  File.separator + ((Image3dMeshItem) jalraRoItemListTmp.get(i)).getFileName();
                                image3dMesh = new Image3DWallpaper(appCompatActivity, meshPath);
                                jalraRoManager.addWallpaper(image3dMesh);
                                // Only the first mesh item in the list becomes a 3D wallpaper. Any
                                // later mesh items are ignored.
                                break;
                            }
                        }
                    }

                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onDestroy(owner);
                    }
                    @Override
                    public void onPause(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onPause(owner);
                    }

                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onResume(owner);
                    }

                    @Override
                    public void onStart(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onStart(owner);
                    }

                    @Override
                    public void onStop(@NonNull LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onStop(owner);
                    }
                });
            } else {
                setVisibility(GONE);
            }
        } else {
            // Outside the Launcher no fragment is created and no preference listener is ever
            // registered.
            setBackgroundColor(Color.BLACK);
        }
    }



    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof Launcher) {
            // Registration is tied to window attachment and matched by the unregister in
            // onDetachedFromWindow, so the listener stops receiving changes once the view leaves
            // the window.
            this.prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() instanceof Launcher) {
            this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the wallpaper name key triggers work. All other preference changes are
        // ignored.
        if (TextUtils.equals(key, "pref_live_wallpaper_name")) {
            String wallpaperName = sharedPreferences.getString(key, "");
            sharedPreferences.getInt("pref_live_wallpaper_type", 0);
            // Any exception from resolving the path or decoding the image is swallowed, which
            // leaves the blur wallpaper unchanged.
            try {
                String wallpaperPath = JalraRoManager.getWallpaperImagePath(getContext(), wallpaperName);
                // decodeFile returns null when the file is missing or cannot be decoded. In that
                // case the blur provider keeps whatever bitmap it already had.
                Bitmap wallpaperBitmap = BitmapFactory.decodeFile(wallpaperPath, null);
                if (wallpaperBitmap != null) {
                    BlurWallpaperProvider.getInstance(getContext()).setCustomWallpaperBitmap(wallpaperBitmap);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
