/*
 * Each engine registers its own receiver, loads the effect list for the stored type and name, and
 * turns it into layer holders through JalraRoSurfaceView's static helpers. Frames run on a
 * main-looper Handler. onSurfaceChanged and becoming visible post the engine itself as a Runnable,
 * which draws a frame with a fixed 0.016 s step and reposts itself every 16 ms. The loop stops
 * when the surface is destroyed or the engine is hidden. Holders are released and rebuilt on every
 * reload and released when the engine is destroyed.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.tortadex.views.JalraRoSurfaceView;

import java.util.ArrayList;

import effect.overlay.EffectLayerHolder;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;

/**
 * The live wallpaper of a set without GL effects: its lights, sprites, clock, fireworks or still
 * background are drawn on the engine's surface, and a video wallpaper plays straight onto it.
 */
public class LiveWallpaperServices extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    public final class LiveWallpaperEngine extends Engine implements Runnable {
        /**
         * Bound to the main looper, so every frame is drawn on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private LiveWallpaperItemsReceiver receiver;
        ArrayList<EffectLayerHolder> holders = new ArrayList<>();
        private SurfaceHolder surface;
        private int width;
        private int height;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            receiver = new LiveWallpaperItemsReceiver(this);
            IntentFilter filter = new IntentFilter("action_changed_live_wallpaper_items");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            // The surface is still null at this point, so holders get it later in
            // onSurfaceCreated.
            reloadItems();
        }

        void reloadItems() {
            Context context = LiveWallpaperServices.this;
            int type = WallpaperPrefs.getPrefs(context).getInt("pref_live_wallpaper_type", 0);
            // Old holders are released before the new list is built, so the previous effects stop
            // before the new ones start.
            JalraRoSurfaceView.release(holders);
            // Passes the current surface, so a reload made while the surface exists attaches the
            // new holders at once. drawFrame creates and sizes each one on its next frame.
            holders = JalraRoSurfaceView.buildHolders(context,
                    JalraRoManager.loadEffectList(context, type, WallpaperPrefs.getWallpaperName(context)), surface);
        }

        @Override
        public void run() {
            if (surface != null) {
                // A fixed step of 0.016 s, about 60 frames a second, however long frames actually
                // take.
                JalraRoSurfaceView.drawFrame(surface, holders, width, height, 0.016f);
                handler.postDelayed(this, 16);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            surface = holder;
            for (EffectLayerHolder layer : holders) {
                layer.onSurfaceHolderChanged(holder);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            for (EffectLayerHolder layer : holders) {
                if (layer.isReady()) {
                    layer.onResize(width, height);
                }
            }
            // Removing first keeps a single draw loop; without it each surface change would start
            // another.
            handler.removeCallbacks(this);
            handler.post(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Cleared on every change, so hiding stops the loop and showing restarts exactly one.
            handler.removeCallbacks(this);
            for (EffectLayerHolder layer : holders) {
                if (visible) {
                    layer.onShown();
                } else {
                    layer.onHidden();
                }
            }
            if (visible) {
                handler.post(this);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // A null surface makes any queued run return without drawing or reposting.
            surface = null;
            handler.removeCallbacks(this);
        }

        @Override
        public void onDestroy() {
            // The receiver is unregistered and frames are stopped before the holders are released,
            // so no frame draws with released layers.
            unregisterReceiver(receiver);
            handler.removeCallbacks(this);
            JalraRoSurfaceView.release(holders);
            super.onDestroy();
        }
    }
}
