/*
 * setItem decodes the picture, and onDraw scales it by the larger of the two view-to-picture
 * ratios. This covers the view, with the overflow split evenly on both sides. Subclasses read
 * picture, width and height.
 */
package picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;

import effect.overlay.EffectLayer;

/**
 * The item's picture drawn on the canvas, centre-cropped to the view.
 */
public class PictureLayer extends EffectLayer {
    protected final Context context;
    protected Bitmap picture;
    protected int width;
    protected int height;

    public PictureLayer(Context ctx) {
        context = ctx;
    }

    @Override
    public void setItem(JalraRoItem item) {
        // A BackgroundItem's source file wins; otherwise the first of filePaths is used, and no
        // path leaves picture null. A file that fails to decode also leaves picture null.
        String path = item instanceof BackgroundItem ? ((BackgroundItem) item).getSourceFile()
                : item != null && item.filePaths != null && item.filePaths.length > 0 ? item.filePaths[0] : null;
        picture = path == null ? null : BitmapFactory.decodeFile(path);
    }

    @Override
    public void onResize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Where the picture lands in the view.
     */
    protected RectF pictureBounds() {
        // Needs a loaded picture. Example: view 1080×1920 and picture 1000×1000 give scale 1.92,
        // so a 1920×1920 picture at (-420, 0, 1500, 1920).
        float scale = Math.max(width / (float) picture.getWidth(), height / (float) picture.getHeight());
        float w = picture.getWidth() * scale;
        float h = picture.getHeight() * scale;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (picture != null) {
            canvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), picture.getHeight()), pictureBounds(), null);
        }
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onRelease() {
        // With the bitmap dropped, onDraw draws nothing until another setItem.
        picture = null;
    }
}
