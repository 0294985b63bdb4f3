/*
 * Static wrappers over the wallpaper manager, bitmaps, a remote controller, transitions and a
 * WebView, each forwarding to one platform call with any fixed arguments filled in.
 */
package android.support.v4.media;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RemoteController;
import android.transition.Transition;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class WallpaperTransitionHelper {
    public static Drawable getBuiltInWallpaper(WallpaperManager wallpaperManager, int width, int height) {
        // Passes scaleToFit false and centre alignment 0.5 on both axes for the requested width
        // and height.
        return wallpaperManager.getBuiltInDrawable(width, height, false, 0.5f, 0.5f);
    }

    public static void setPremultiplied(Bitmap bitmap) {
        // Marks the bitmap's pixels as premultiplied by alpha.
        bitmap.setPremultiplied(true);
    }

    public static void seekTo(RemoteController controller, long time) {
        // The time is a playback position in milliseconds.
        controller.seekTo(time);
    }

    public static void addTransitionListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }

    public static void addPauseListener(Transition transition, Transition.TransitionListener listener) {
        // Identical to addTransitionListener; both add the listener unchanged.
        transition.addListener(listener);
    }

    public static void evaluateTextJavascript(WebView webView, ValueCallback valueCallback) {
        // The callback receives, asynchronously, a JSON-encoded object whose text field holds the
        // body's innerText.
        webView.evaluateJavascript(
                "(function() { return  {text:document.body.innerText}})();", valueCallback);
    }
}
