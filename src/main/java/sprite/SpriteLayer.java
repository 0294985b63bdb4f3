/*
 * Draws a short trail of sprites climbing the screen. setItem decodes the item's pictures,
 * onResize records the surface size, and each onDraw advances a clock by the inherited time and
 * redraws the newest steps. Step n uses picture n modulo the picture count, sits left or right of
 * centre by turns, and fades with age.
 */
package sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tortadex.JalraRoItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.footprint.FootPrintItem;

import java.util.ArrayList;

import effect.overlay.EffectLayer;

/**
 * Sprites stepping up the screen: footprints (the item's pictures in turn, left and right) or a
 * water drop, each fading out after a few steps.
 */
public class SpriteLayer extends EffectLayer {
    private static final int STEPS = 6;
    private static final float STEP_SECONDS = 0.5f;
    private final Context context;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<Bitmap> sprites = new ArrayList<>();
    private int width;
    private int height;
    private float clock;

    public SpriteLayer(Context ctx) {
        context = ctx;
    }

    @Override
    public void setItem(JalraRoItem item) {
        int[] ids = item instanceof FootPrintItem ? ((FootPrintItem) item).getResourceIds()
                : item instanceof WaterDropItem ? new int[]{((WaterDropItem) item).getResourceId()} : null;
        if (item.isBuiltIn && ids != null) {
            for (int id : ids) {
                sprites.add(BitmapFactory.decodeResource(context.getResources(), id));
            }
        } else if (item.filePaths != null) {
            for (String path : item.filePaths) {
                sprites.add(BitmapFactory.decodeFile(path));
            }
        }
        sprites.remove(null);
    }

    @Override
    public void onResize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        clock += time;
        if (sprites.isEmpty()) {
            return;
        }
        int last = (int) (clock / STEP_SECONDS);
        // Draws at most STEPS steps, counting back from the newest. With a clock of 3.2 the newest
        // step is 6, so steps 1 to 6 are drawn.
        for (int step = Math.max(0, last - STEPS + 1); step <= last; step++) {
            Bitmap sprite = sprites.get(step % sprites.size());
            // On a 1080 px surface with a 100 px sprite, even steps sit at x 390 and odd steps at
            // 590, one sprite width either side of centre.
            float x = width / 2f + (step % 2 == 0 ? -1 : 1) * sprite.getWidth() - sprite.getWidth() / 2f;
            // Rises one sprite height per step and wraps after height/spriteHeight+1 steps. The
            // max(1, …) stops a zero-height picture from dividing by zero.
            float y = height - (step % (height / Math.max(1, sprite.getHeight()) + 1)) * sprite.getHeight();
            // The newest step is fully opaque and each older one loses a sixth, so the oldest gets
            // 255*1/6 = 42.
            paint.setAlpha(255 * (STEPS - (last - step)) / STEPS);
            canvas.drawBitmap(sprite, x, y, paint);
        }
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onRelease() {
        sprites.clear();
    }
}
