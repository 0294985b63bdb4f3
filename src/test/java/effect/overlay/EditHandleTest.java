/*
 * Drives the editor's gesture handling end to end. An Editor activity records item click and edit
 * callbacks. Touches given in layer GL units are turned into pixel events for
 * EffectRenderer.onTouch, with frames drawn between gestures. Two stacked stickers are set up, and
 * the top one is dragged, has its corner handles tapped, and is then turned and scaled; a layer
 * outside the editor must ignore touches.
 */
package effect.overlay;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.gif.GifItem;
import com.tortadex.gif.GifLayer;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditHandleTest {
    public static class Editor extends EditActivity implements EditHandleLayer.ItemActionListener {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public void onItemClick(BaseConfigItem item) {
            calls.add("click");
        }

        @Override
        public void onItemEdit(BaseConfigItem item) {
            calls.add("edit");
        }
    }

    private EffectRenderer renderer;

    // x, y in the GL units of the layer: x spans ±0.5625 (1080 / 1920), y ±1, up is positive
    private void touch(int action, double x, double y) {
        // On the 1080 by 1920 surface, the pixel x is (x / 0.5625 + 1) * 540 and the pixel y is (1
        // - y) * 960, so (0, 0) lands at (540, 960) and (0.5625, 1) lands at (1080, 0).
        renderer.onTouch(MotionEvent.obtain(0, 0, action, (float) ((x / 0.5625 + 1) * 540), (float) ((1 - y) * 960), 0), null);
    }

    private void tap(double x, double y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        renderer.onDrawFrame(null);
    }

    private static GifItem sticker() {
        GifItem item = new GifItem(new int[]{R.drawable.water1}, new int[]{60});
        item.scale = 10;
        return item;
    }

    @Test
    public void selectMoveRotateScaleAndCallbacks() {
        // not in the manifest, so it gets the editor's theme here
        ActivityController<Editor> controller = Robolectric.buildActivity(Editor.class);
        controller.get().setTheme(R.style.Theme_AppCompat_NoActionBar);
        Editor editor = controller.create().get();
        GifItem bottom = sticker();
        GifItem top = sticker();
        renderer = new EffectRenderer(editor);
        renderer.setItems(new ArrayList<JalraRoItem>(Arrays.asList(bottom, top)));
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // a 32 px frame at scale 10 spans ±0.1667 round (0, 0)
        float a = ((GifLayer) renderer.getWrappers().get(1).getEffect()).handleCorners[6];
        // handleCorners[6] serves as the corner offset a, about 1/6, and later taps at 0.125 ± a
        // hit the handles of the moved item.
        assertEquals(1 / 6f, a, 1e-3);

        // The tap selects the item, and the drag then moves it 0.125 to the right in two steps of
        // 0.0625.
        tap(0, 0);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 0.0625, 0);
        touch(MotionEvent.ACTION_MOVE, 0.125, 0);
        touch(MotionEvent.ACTION_UP, 0.125, 0);
        renderer.onDrawFrame(null);
        // the top item took the gesture
        assertEquals(0.125f, top.posX, 1e-3);
        assertEquals(0f, bottom.posX, 0);

        // With the centre now at (0.125, 0), the top-left handle gives the click callback and the
        // bottom-right handle gives the edit callback, in that order.
        tap(0.125 - a, a);
        tap(0.125 + a, -a);
        assertEquals(Arrays.asList("click", "edit"), editor.calls);

        // the top-right handle turns the item round its centre...
        touch(MotionEvent.ACTION_DOWN, 0.125 + a, a);
        // The corner at (a, a) from the centre goes to (0, a√2), so its distance stays a√2 while
        // its direction turns by 45 degrees.
        touch(MotionEvent.ACTION_MOVE, 0.125, a * Math.sqrt(2));
        touch(MotionEvent.ACTION_UP, 0.125, a * Math.sqrt(2));
        assertEquals(45f, top.angle, 1f);
        assertEquals(10f, top.scale, 0.2f);
        // ...and scales it, also once turned
        tap(0.125, 0);
        touch(MotionEvent.ACTION_DOWN, 0.125, a * Math.sqrt(2));
        // The distance from the centre doubles from a√2 to 2a√2, so the scale goes from 10 to
        // about 20 although the item is turned.
        touch(MotionEvent.ACTION_MOVE, 0.125, 2 * a * Math.sqrt(2));
        assertEquals(20f, top.scale, 0.3f);

        // outside the editor the handles ignore touches
        GifLayer plain = new GifLayer(RuntimeEnvironment.getApplication());
        // A layer built on the plain application context returns false for the touch.
        assertFalse(plain.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), null));
    }
}
