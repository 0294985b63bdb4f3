/*
 * Frame-available listener whose callback does nothing, so new SurfaceTexture frames trigger no
 * work.
 */
package livevideo;

import android.graphics.SurfaceTexture;

final class EmptyFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
