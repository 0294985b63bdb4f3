package com.android.billingclient.api;

import android.media.ExifInterface;

import com.badlogic.gdx.math.Matrix4;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;

import java.io.IOException;

import app.config.ScreenInfo;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class GeneralUtils {
    /** The pictures chosen for the image wall (WallpaperWallPreviewActivity keeps them). */
    public static java.util.ArrayList<String> imageWallPaths(android.content.Context context) {
        String paths = context.getSharedPreferences(WallpaperWallPreviewActivity.PREFS, android.content.Context.MODE_PRIVATE)
                .getString(WallpaperWallPreviewActivity.KEY_PATHS, "");
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        for (String path : paths.split("\n")) {
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }

    /** True when the collection holds at least one element. */
    public static boolean isNotEmpty(java.util.Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True when the text holds at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    /** Runs block on receiver in the scope's coroutine without dispatch; the result, or COROUTINE_SUSPENDED. */
    public static Object startUndispatched(ScopeCoroutine scope, Object receiver, Function2 block) {
        return UndispatchedKt.startUndispatchedOrReturn(scope, receiver, block);
    }

    /**
     * The EXIF orientation of the image and the transform that shows it upright: 2 mirrors, 3
     * turns half way, 4 both, 5 and 7 mirror and turn a quarter, 6 and 8 turn a quarter.
     */
    public static ScreenInfo readExifOrientation(String imagePath) {
        ScreenInfo info = new ScreenInfo();
        info.transform = new Matrix4();
        try {
            info.orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            info.orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        if (info.orientation >= 3 && info.orientation <= 8) {
            info.transform.rotate(0f, 0f, 1f, new int[]{180, 180, -90, -90, 90, 90}[info.orientation - 3]);
        }
        if (info.orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || info.orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || info.orientation == ExifInterface.ORIENTATION_TRANSPOSE || info.orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            info.transform.scale(1f, -1f, 1f);
        }
        return info;
    }
}
