package image.callback;

import android.graphics.Bitmap;

/**
 * CallbackDispatcher calls exactly one of these per dispatch, always on the main thread.
 */
public interface BitmapCallback {

    /**
     * Called when the request is successful
     * @param bitmap resulting bitmap
     */
    void onSuccess(Bitmap bitmap);

    /**
     * Called when the request failed
     * @param errorMessage info about failure
     */
    void onFailure(String errorMessage);
}
