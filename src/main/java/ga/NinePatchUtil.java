package ga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Nine-patch drawables from bitmaps: a compiled bitmap brings its chunk; a raw .9.png (a
 * downloaded one) marks its stretchable columns and rows in black on its 1-px border, which is
 * read into a chunk and cut off.
 */
public final class NinePatchUtil {
    public static NinePatchDrawable create(Context context, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            ArrayList<Integer> xDivs = marks(bitmap, true);
            ArrayList<Integer> yDivs = marks(bitmap, false);
            bitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
            chunk = chunk(xDivs, yDivs);
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }

    /** Start and end (exclusive) of each black run along the top row or the left column, inside the border. */
    private static ArrayList<Integer> marks(Bitmap bitmap, boolean top) {
        ArrayList<Integer> divs = new ArrayList<>();
        int length = top ? bitmap.getWidth() : bitmap.getHeight();
        boolean inRun = false;
        for (int i = 1; i < length - 1; i++) {
            boolean black = (top ? bitmap.getPixel(i, 0) : bitmap.getPixel(0, i)) == Color.BLACK;
            if (black != inRun) {
                divs.add(i - 1);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length - 2);
        }
        return divs;
    }

    /** The serialized Res_png_9patch: header, no padding, the divs, and "no colour" for every region. */
    private static byte[] chunk(ArrayList<Integer> xDivs, ArrayList<Integer> yDivs) {
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors)).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) colors);
        buffer.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }
}
