/*
 * Two tests read the photo-frame view's drawing matrix through a capturing Canvas. The first opens
 * PhotoFrameActivity on a file URI and checks the fitted placement. It then checks a one-finger
 * drag, a two-pointer spread for zoom and a pointer swing for rotation. The second goes through
 * the launcher's menu key and the "Photo frame" dialog entry to the picker, hands back one path,
 * and opens the PhotoFrameActivity intent the launcher starts; it does this for a wide and then a
 * tall picture.
 */
package com.model.launcher.widget.rahmen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gallery.imageselector.ImageSelectorActivity;
import com.model.s.launcher.HomeTestSupport;
import com.model.s.launcher.Launcher;
import com.model.launcher.widget.rahmen.util.MySurfaceView;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The photo-frame screen loads a picture into MySurfaceView, which drags, pinch-zooms and turns it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {
    /**
     * Builds the activity, gives the surface view a 400x400 frame, and calls surfaceCreated
     * directly so the view behaves as if its surface existed.
     */
    private MySurfaceView open(Intent intent) {
        MySurfaceView view = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get()
                .findViewById(R.id.photo_frame_surface);
        view.layout(0, 0, 400, 400);
        view.surfaceCreated(view.getHolder());
        return view;
    }

    /** The picture's matrix as drawn: scale, angle (degrees), translation x, y. */
    private static float[] drawn(MySurfaceView view) {
        Matrix matrix = new Matrix();
        // Only drawBitmap is overridden, to record the matrix it receives; if no bitmap is drawn,
        // the identity matrix gives scale 1, angle 0 and translation 0, 0.
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix m, Paint paint) {
                matrix.set(m);
            }
        });
        float[] v = new float[9];
        matrix.getValues(v);
        // For a uniformly scaled, rotated matrix, v[0] is scale times cos and v[3] is scale times
        // sin, so hypot gives the scale and atan2 gives the angle; v[2] and v[5] are the
        // translation. At scale 2 with no turn, v[0] is 2 and v[3] is 0.
        return new float[] {(float) Math.hypot(v[0], v[3]), (float) Math.toDegrees(Math.atan2(v[3], v[0])), v[2], v[5]};
    }

    /**
     * Takes one x, y pair per pointer and gives the pointers ids 0, 1 and so on in order.
     */
    private static void touch(MySurfaceView view, int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Arguments after the coordinates: meta state 0, button state 0, precision 1 and 1, device
        // 0, edge flags 0, source 0, flags 0.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A blank PNG of the given size in the app's files directory.
     */
    private static File photo(String name, int width, int height) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    @Test
    public void aPhotoIsFittedThenDraggedPinchedAndTurned() throws Exception {
        MySurfaceView view = open(new Intent(RuntimeEnvironment.getApplication(), PhotoFrameActivity.class)
                .setData(Uri.fromFile(photo("photo.png", 200, 100))));
        // 200x100 in 400x400: twice its size, centred.
        assertArrayEquals(new float[] {2, 0, 0, 100}, drawn(view));

        // Dragging from (10, 10) to (40, 30) moves the picture by (30, 20), so translation goes
        // from 0, 100 to 30, 120.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 40, 30);
        touch(view, MotionEvent.ACTION_UP, 40, 30);
        assertArrayEquals(new float[] {2, 0, 30, 120}, drawn(view));

        touch(view, MotionEvent.ACTION_DOWN, 100, 200);
        // The (1 << 8) sets the pointer index bits, marking pointer 1 as the one going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200, 200, 200);
        // Spread from 100 to 200 px: +100 / (500 / 2).
        touch(view, MotionEvent.ACTION_MOVE, 100, 200, 300, 200);
        // The added 0.4 sits on the fitted scale of 2.
        assertEquals(2.4f, drawn(view)[0], 0.01f);
        // The line between the pointers turns from (200, 0) to (200, 200), a 45-degree turn.
        touch(view, MotionEvent.ACTION_MOVE, 100, 200, 300, 400);
        assertEquals(45f, drawn(view)[1], 0.1f);
    }

    @Test
    public void theHomeMenuPhotoFrameShowsEachPickedPictureInTurn() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The wide 200x100 picture fits at scale 2 with 100 px above it, and the tall 100x200
        // picture fits at scale 2 with 100 px to its left.
        float[][] expected = {{2, 0, 0, 100}, {2, 0, 100, 0}};
        File[] photos = {photo("wide.png", 200, 100), photo("tall.png", 100, 200)};
        for (int i = 0; i < 2; i++) {
            // The menu key opens the home menu dialog, and the helper taps its "Photo frame"
            // entry.
            launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            HomeTestSupport.tapInDialog("Photo frame");
            Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
            shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                    ImageSelectorActivity.RESULT_PATHS, new ArrayList<>(Collections.singletonList(photos[i].getPath()))));
            // After the picker result, the launcher starts the frame activity itself; open(frame)
            // builds the screen from that intent.
            Intent frame = shadowOf(launcher).getNextStartedActivity();
            assertEquals(PhotoFrameActivity.class.getName(), frame.getComponent().getClassName());
            assertArrayEquals(expected[i], drawn(open(frame)));
        }
    }

    /**
     * Compares the four drawn values with a tolerance of 0.01.
     */
    private static void assertArrayEquals(float[] expected, float[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual, 0.01f);
    }
}
