/*
 * Keeps one shared instance that turns the wallpaper, or a custom bitmap set by the caller, into a
 * blurred, screen-sized bitmap and tells registered listeners when it changes and how far it
 * should scroll. refreshWallpaper picks the source in this order: the custom bitmap; a saved image
 * when a live wallpaper is set or BuildFlags.FORCE_SAVED_BLUR is on, with the default drawable as
 * its fallback; otherwise the static wallpaper drawable. It scales the source up to cover the
 * screen and centre-crops it. For the custom bitmap and static wallpaper paths it then blurs the
 * result through blurBitmap. Listener callbacks are posted to the activity's UI thread or to
 * mHandler. setWallpaperOffset reads mWallpaperWidth, mDisplayMetrics and mBlurWallpaperBitmap,
 * which refreshWallpaper writes.
 */
package com.model.s.launcher.blur;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.activity.BlurRefreshTask;
import androidx.browser.trusted.BlurAndWeatherTask;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import util.BuildFlags;

// class which renders and provides blur wallpaper
public final class BlurWallpaperProvider {
    /**
     * Result of the last refresh; it is set to null just before a blur starts, so
     * setWallpaperOffset does nothing and isLiveWallpaper can return true until the blur finishes.
     */
    public Bitmap mBlurWallpaperBitmap;
    private Bitmap mCustomWallpaperBitmap;
    /**
     * Both sides of the source are divided by this before blurring, so a 1080x2400 source is
     * blurred at 30x67; the constructor replaces the default with the resource value.
     */
    int mDownsampleFactor = 36;
    // 'mBlurRadius' defines how much to blur a wallpaper image. Must be >= 3 and <= 25
    int mBlurRadius = 25;
    /**
     * Last offset in pixels, replayed to each newly added listener.
     */
    private float mBlurBitmapOffset;
    /**
     * Width of the prepared source bitmap, set only on the custom or static wallpaper path; it may
     * exceed the screen width when the wallpaper was already larger than the screen and was not
     * cropped.
     */
    private int mWallpaperWidth;
    private WallpaperManager mWallpaperManager;

    /**
     * Translucent bitmap built when blurBitmap returns null.
     */
    Bitmap placeholder;

    /**
     * Casts to Activity in refreshWallpaper decide whether callbacks go through runOnUiThread or
     * mHandler.
     */
    Context context;
    private final ArrayList<Listener> mListeners = new ArrayList<>();
    /**
     * Filled by getRealMetrics or getMetrics during a refresh and read again by setWallpaperOffset
     * for the screen width.
     */
    private final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    /**
     * Bound to the looper of the thread that built the instance; it stays null if that thread has
     * no looper, and then callbacks are dropped for a non-Activity context.
     */
    private Handler mHandler;
    private final Runnable wallpaperChangedCallback = new Runnable() {
        @Override
        public final void run() {
            for (Listener listener : mListeners) {
                // Listeners hear onWallpaperChanged only while no live wallpaper is set;
                // mWallpaperManager is assigned in refreshWallpaper before any post of this
                // runnable.
                if (mWallpaperManager.getWallpaperInfo() == null) {
                    listener.onWallpaperChanged();
                }
            }
        }
    };

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BlurWallpaperProvider sProvider;

    private final Paint mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Reused for each placeholder bitmap rather than allocating a canvas per failure.
     */
    private Canvas sCanvas = new Canvas();


    // provide BlurWallpaperProvider singleton instance
    public static BlurWallpaperProvider getInstance(Context context) {
        // The first caller's context is kept; later calls swap it only for a Launcher, so
        // refreshes can post to that activity's UI thread.
        if (sProvider == null) sProvider = new BlurWallpaperProvider(context);
        if (context instanceof Launcher)
            sProvider.context = context;
        return sProvider;
    }

    private BlurWallpaperProvider(Context c) {
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        context = c;

        // get the downsample factor configured in the resources
        int factor;
        try {
            // Any failure reading the resource, such as a missing integer, falls back to the same
            // default of 36.
            factor = c.getResources().getInteger(R.integer.down_sample_factor);
        } catch (Throwable t) {
            factor = 36;
        }
        mDownsampleFactor = factor;
        // fool proof radius value for blur effect
        mBlurRadius = Math.max(3, Math.min(mBlurRadius, 25));
        try {
            // new Handler() throws on a thread without a Looper; the exception is swallowed and
            // mHandler stays null.
            mHandler = new Handler();
        } catch (Exception e) {
        }
    }

    // add listeners having a callback interface
    public final void addWallpaperListener(Listener listener) {
        mListeners.add(listener);
        // we add the listener, lets inform about movement too
        listener.onOffsetChanged(mBlurBitmapOffset);
    }

    // try detect live wallpaper
    public final boolean isLiveWallpaper() {
        // The null check on the blur bitmap means a live wallpaper whose saved image was loaded
        // reports false here.
        return mWallpaperManager != null &&
                mWallpaperManager.getWallpaperInfo() != null &&
                mBlurWallpaperBitmap == null;
    }

    // remove previously added listeners
    public final void removeWallpaperListener(Listener listener) {
        mListeners.remove(listener);
    }

    // set a custom wallpaper bitmap and refresh the blurred wallpaper
    public final void setCustomWallpaperBitmap(Bitmap bitmap) {
        mCustomWallpaperBitmap = bitmap;
        updateAsync();
    }

    /**
     * Takes the scroll fraction, where 0 is the left edge and 1 the right, and turns it into a
     * pixel shift. Example: screen 1080 and wallpaper 2160 give xPixels -1080 and xOffset -540;
     * offset 0.5 gives (int)(-539.5) = -539, so the shift is 539. Offset 0 gives 0 and offset 1
     * gives 1079. A wallpaper no wider than the screen always gives 0.
     */
    public final void setWallpaperOffset(float offset) {
        if (mBlurWallpaperBitmap == null) {
            return;
        }

        int screenWidth = mDisplayMetrics.widthPixels;
        int xPixels = screenWidth - mWallpaperWidth;
        int xOffset = xPixels / 2;
        if (xPixels < 0) {
            xOffset = (int) (xPixels * (offset - 0.5f) + 0.5f + xOffset);
        }
        mBlurBitmapOffset =
                Utilities.boundToRange(-xOffset, 0.0f, (mWallpaperWidth - screenWidth));
        for (Listener listener : mListeners) {
            listener.onOffsetChanged(mBlurBitmapOffset);
        }
    }

    private final BlurRefreshTask mUpdateRunnable = new BlurRefreshTask(this, 4);

    public final void updateAsync() {
        // Each call queues mUpdateRunnable on the shared pool.
        Utilities.THREAD_POOL_EXECUTOR.execute(mUpdateRunnable);
    }

    // update blur wallpaper, doing the heavy blur on the calling thread
    // updateAsync() runs it on Utilities.THREAD_POOL_EXECUTOR
    public static void refreshWallpaper(BlurWallpaperProvider instance) {
        BlurWallpaperProvider local = instance;
        Activity activity;
        Bitmap customWallpaperBitmap;
        try {
            try {
                // A non-Activity context throws ClassCastException here, leaving activity null so
                // mHandler is used for callbacks.
                activity = (Activity) local.context;
            } catch (Exception ex) {
                activity = null;
            }
            if (local.mWallpaperManager == null) {
                // Created lazily from the application context on the first refresh.
                local.mWallpaperManager = WallpaperManager.getInstance(local.context.getApplicationContext());
            }
            customWallpaperBitmap = local.mCustomWallpaperBitmap;
        } catch (Throwable t) {
            // If setup fails, the refresh stops without notifying listeners.
            return;
        }
        Runnable wallpaperChangedCallback = local.wallpaperChangedCallback;
        DisplayMetrics displayMetrics = local.mDisplayMetrics;

        try {
            Bitmap originalWallpaperBitmap;
            if (customWallpaperBitmap != null)
                originalWallpaperBitmap = customWallpaperBitmap;
            else if (local.mWallpaperManager != null && local.mWallpaperManager.getWallpaperInfo() != null || BuildFlags.FORCE_SAVED_BLUR) {
                Bitmap bm;
                try {
                    // Reads the file "blur" from the app-private "image" directory; a missing or
                    // undecodable file leaves bm null.
                    File mFile = new File(new ContextWrapper(local.context).getDir("image", Context.MODE_PRIVATE), "blur");
                    FileInputStream mImageStream = new FileInputStream(mFile);
                    Bitmap decoded = BitmapFactory.decodeStream(mImageStream);
                    mImageStream.close();
                    androidx.constraintlayout.motion.utils.NullChecks.checkNotNull(decoded);
                    bm = decoded;
                } catch (Exception ignored) {
                    bm = null;
                }
                if (bm == null) {
                    // The default drawable is only scaled and cropped on this path; it is stored
                    // without being blurred.
                    bm = BitmapFactory.decodeResource(local.context.getResources(), R.drawable.wallpaper_default);
                    Display windowDisplay =
                            ((WindowManager) local.context.getSystemService(Context.WINDOW_SERVICE)).
                                    getDefaultDisplay();
                    if (BuildFlags.HAS_REAL_METRICS)
                        windowDisplay.getRealMetrics(displayMetrics);
                    else
                        windowDisplay.getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    // A factor is non-zero only when that side is smaller than the screen, so
                    // bitmaps are only ever enlarged. Example: a 720x1280 bitmap on a 1080x2400
                    // screen gives wp 1.5 and hp 1.875, so it is scaled to 1350x2400.
                    float wp = (screenWidth > bm.getWidth()) ?
                            screenWidth / (float) bm.getWidth() : 0;
                    float hp = (screenHeight > bm.getHeight()) ?
                            screenHeight / (float) bm.getHeight() : 0;
                    float scale = Math.max(wp, hp);
                    if (scale > 0) {
                        int w = (int) (bm.getWidth() * scale);
                        int h = (int) (bm.getHeight() * scale);
                        bm = Bitmap.createScaledBitmap(bm, w, h, false);
                        // crop image to exact screen size for fast drawing it
                        Bitmap bmp = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                        Canvas scaleCanvas = new Canvas();
                        scaleCanvas.setBitmap(bmp);
                        Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        // The larger factor makes its side match the screen exactly, so the other
                        // side overflows and is centred; in the example, x is (1080 - 1350) / 2 =
                        // -135.
                        if (wp > hp) {
                            scaleCanvas.drawBitmap(bm, 0, (screenHeight - h) * 0.5f, scalePaint);
                        } else {
                            scaleCanvas.drawBitmap(bm, (screenWidth - w) * 0.5f, 0, scalePaint);
                        }
                        bm = bmp;
                    }
                }
                // Stored as is, and this return skips the blur and leaves mWallpaperWidth
                // unchanged.
                local.mBlurWallpaperBitmap = bm;
                if (activity != null)
                    activity.runOnUiThread(wallpaperChangedCallback);
                else if (local.mHandler != null)
                    local.mHandler.post(wallpaperChangedCallback);
                return;
            } else {
                // Clamped again because mBlurRadius is package-visible and may have been changed
                // since construction.
                local.mBlurRadius = Math.max(3, Math.min(local.mBlurRadius, 25));
                try {
                    // A wallpaper drawable that is not a BitmapDrawable, or is null, throws here,
                    // and the default drawable is used instead.
                    originalWallpaperBitmap = ((BitmapDrawable) local.mWallpaperManager.getDrawable()).getBitmap();
                } catch (Exception e) {
                    originalWallpaperBitmap = BitmapFactory.decodeResource(local.context.getResources(), R.drawable.wallpaper_default);
                }
            }

            // Scale the original bitmap to fit the screen
            Display windowDisplay =
                    ((WindowManager) local.context.getSystemService(Context.WINDOW_SERVICE)).
                            getDefaultDisplay();
            // getRealMetrics includes system decoration areas and exists only from API 17, so
            // older devices use getMetrics.
            if (Utilities.ATLEAST_JB_MR1)
                windowDisplay.getRealMetrics(displayMetrics);
            else
                windowDisplay.getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            float wp = (screenWidth > originalWallpaperBitmap.getWidth()) ?
                    screenWidth / (float) originalWallpaperBitmap.getWidth() : 0;
            float hp = (screenHeight > originalWallpaperBitmap.getHeight()) ?
                    screenHeight / (float) originalWallpaperBitmap.getHeight() : 0;
            float scale = Math.max(wp, hp);
            if (scale > 0) {
                int w = (int) (originalWallpaperBitmap.getWidth() * scale);
                int h = (int) (originalWallpaperBitmap.getHeight() * scale);
                Bitmap scaled = Bitmap.createScaledBitmap(originalWallpaperBitmap,
                        w, h, false);
                // crop image to exact screen size for fast drawing it
                Bitmap bmp = Bitmap.createBitmap(screenWidth, screenHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas scaleCanvas = new Canvas();
                scaleCanvas.setBitmap(bmp);
                Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                if (wp > hp) {
                    scaleCanvas.drawBitmap(scaled, 0, (screenHeight - h) * 0.5f,
                            scalePaint);
                } else {
                    scaleCanvas.drawBitmap(scaled, (screenWidth - w) * 0.5f, 0,
                            scalePaint);
                }
                originalWallpaperBitmap = bmp;
            }
            // Recorded before blurring so setWallpaperOffset can work out the scroll range.
            local.mWallpaperWidth = originalWallpaperBitmap.getWidth();
            // Clearing first and notifying lets listeners drop the old blur while the new one is
            // computed.
            local.mBlurWallpaperBitmap = null;
            if (activity != null)
                activity.runOnUiThread(wallpaperChangedCallback);
            else if (local.mHandler != null)
                local.mHandler.post(wallpaperChangedCallback);
            // Generate an Android's style blurred version of the current wallpaper
            local.mBlurWallpaperBitmap = local.blurBitmap(originalWallpaperBitmap);
            if (local.mBlurWallpaperBitmap == null) {
                // blurring failed, draw a translucent white placeholder instead
                int w = originalWallpaperBitmap.getWidth(), h = originalWallpaperBitmap.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                local.sCanvas.setBitmap(bitmap);
                Path path = local.mPath;
                path.moveTo(0, 0);
                path.lineTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w, 0);
                Paint colorPaint = local.mColorPaint;
                colorPaint.setXfermode(null);
                colorPaint.setColor(0x45FFFFFF);
                local.sCanvas.drawPath(path, colorPaint);
                local.placeholder = bitmap;
            }
            Bitmap blurredBitmap = local.mBlurWallpaperBitmap;
            if (blurredBitmap != null) {
                try {
                    new Thread(new BlurAndWeatherTask(3, local.context, blurredBitmap)).start();
                    // The custom bitmap is cleared only once the thread has started. If start
                    // throws, the next refresh uses the custom bitmap again. One set meanwhile
                    // is kept for the next refresh.
                    if (local.mCustomWallpaperBitmap == customWallpaperBitmap)
                        local.mCustomWallpaperBitmap = null;
                } catch (Throwable ignored) {
                }
            }
            // Notify the listener after constructing our blurred version
            if (activity != null)
                activity.runOnUiThread(wallpaperChangedCallback);
            else if (local.mHandler != null)
                local.mHandler.post(wallpaperChangedCallback);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Downscales, blurs at mBlurRadius with RenderScript, then scales back to the input size. A
     * source narrower or shorter than half of mDownsampleFactor rounds to 0 pixels;
     * createScaledBitmap then throws, and the method returns null.
     */
    private Bitmap blurBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int sampledWidth = Math.round(width / (float) mDownsampleFactor);
        int sampledHeight = Math.round(height / (float) mDownsampleFactor);
        try {
            // scale bitmap
            Bitmap overlay = Bitmap.createScaledBitmap(bmp, sampledWidth, sampledHeight, false);

            // blur bitmap
            Bitmap output = Bitmap.createBitmap(sampledWidth, sampledHeight, Bitmap.Config.ARGB_8888);
            // android's renderscript is very fast on blurring bitmaps
            RenderScript rs = RenderScript.create(context);
            // Input and output allocations share one type, so copyTo fills an output bitmap of the
            // sampled size.
            Allocation input = Allocation.createFromBitmap(rs, overlay);
            Allocation outputAllocation = Allocation.createTyped(rs, input.getType());
            // ScriptIntrinsicBlur exists only from API 17; below that no blur is applied before
            // the copy.
            if (Utilities.ATLEAST_JB_MR1) {
                ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                scriptIntrinsicBlur.setRadius(mBlurRadius);
                scriptIntrinsicBlur.setInput(input);
                scriptIntrinsicBlur.forEach(outputAllocation);
                scriptIntrinsicBlur.destroy();
            }
            outputAllocation.copyTo(output);
            // A new RenderScript context is made on each call, so all of its allocations and the
            // context are destroyed here.
            input.destroy();
            outputAllocation.destroy();
            rs.destroy();
            // exact scale to fit at wallpaper scroll
            return Bitmap.createScaledBitmap(output, width, height, true);
        } catch (Throwable t) {
        }
        return null;
    }

    // callback interface, so all those who want to listen to wallpaper changes can get instant
    // callbacks
    interface Listener {
        /**
         * Receives the pixel shift, bounded to 0 through mWallpaperWidth minus the screen width.
         */
        void onOffsetChanged(float offset);

        /**
         * Called on the activity UI thread or the mHandler thread, never on the refresh thread.
         */
        void onWallpaperChanged();
    }

}
