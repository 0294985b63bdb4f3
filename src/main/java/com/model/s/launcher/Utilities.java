package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.model.s.launcher.setting.data.SettingData;

import java.util.concurrent.Executor;

import tasks.TaskRunner;
import util.BuildFlags;

/** Small helpers shared by the launcher's views. */
public final class Utilities {
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /** This launcher is not the iOS-style variant. */
    public static final boolean IS_IOS_LAUNCHER = false;
    /** Nor the OS14-style variant (whose sidebar merges weather, calendar and clock into one flip widget). */
    public static final boolean IS_OS14_LAUNCHER = false;

    /** The size of an icon bitmap, set by DeviceProfile. */
    public static int sIconTextureWidth;
    public static int sIconTextureHeight;

    /** Runs background work of the launcher (wallpaper blur) on the launcher's task runner. */
    public static final Executor THREAD_POOL_EXECUTOR = TaskRunner::execute;

    /** The value kept within lower..upper. */
    public static float boundToRange(float value, float lower, float upper) {
        return Math.max(lower, Math.min(value, upper));
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return BuildFlags.dipToPixels(dp, metrics);
    }

    /** The grid's icon size; kind 1 is a desktop icon, scaled by the desktop icon scale setting. */
    public static int getIconSize(int kind, Context context) {
        int size = LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile().iconSizePx;
        return kind == 1 ? (int) (size * SettingData.getDesktopIconScale(context)) : size;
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
