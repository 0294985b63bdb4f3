/*
 * Runnable holding one load result so it can be posted to the main Handler; run passes the bitmap,
 * callback, error and success flag to CallbackDispatcher.deliver.
 */
package image.callback;

import android.graphics.Bitmap;

final class DeliverResultTask implements Runnable {

    final Bitmap bitmap;

    final String error;

    final BitmapCallback callback;

    final boolean success;

    DeliverResultTask(Bitmap bitmap, BitmapCallback callback, String error, boolean success) {
        this.success = success;
        this.callback = callback;
        this.bitmap = bitmap;
        this.error = error;
    }

    @Override
    public final void run() {
        CallbackDispatcher.deliver(bitmap, callback, error, success);
    }
}
