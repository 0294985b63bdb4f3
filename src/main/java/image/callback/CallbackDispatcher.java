/*
 * Delivers a bitmap load result to a BitmapCallback on the main thread. From the main thread it
 * calls onSuccess or onFailure directly. From any other thread it posts a DeliverResultTask to a
 * main-looper Handler, which later calls deliver.
 */
package image.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import memory.MemoryUtils;

public final class CallbackDispatcher {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static void deliver(Bitmap bitmap, BitmapCallback callback, String error, boolean success) {
        if (success) {
            callback.onSuccess(bitmap);
        } else {
            callback.onFailure(error);
        }
    }

    public static void dispatch(Bitmap bitmap, BitmapCallback callback, String error, boolean success) {
        // A null callback drops the result silently.
        if (callback == null) {
            return;
        }

        // the value is read but not used
        int level = MemoryUtils.level;

        boolean mainLooper = Looper.getMainLooper().getThread() == Thread.currentThread();

        if (!mainLooper) {
            mainHandler.post(new DeliverResultTask(bitmap, callback, error, success));
            return;
        }

        if (success) {
            callback.onSuccess(bitmap);
        } else {
            callback.onFailure(error);
        }
    }
}
