package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Small helpers shared by the launcher's views. */
public final class Utilities {
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    /** This launcher is not the iOS-style variant. */
    public static final boolean IS_IOS_LAUNCHER = false;

    /** The size of an icon bitmap, set by DeviceProfile. */
    public static int sIconTextureWidth;
    public static int sIconTextureHeight;

    /** Runs background work of the launcher (wallpaper blur), one task after another. */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    /** The value kept within lower..upper. */
    public static float boundToRange(float value, float lower, float upper) {
        return Math.max(lower, Math.min(value, upper));
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Draws the drawable into a bitmap of the icon texture size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight, Bitmap.Config.ARGB_8888);
        Rect old = new Rect(icon.getBounds());
        icon.setBounds(0, 0, sIconTextureWidth, sIconTextureHeight);
        icon.draw(new Canvas(bitmap));
        icon.setBounds(old);
        return bitmap;
    }
}
