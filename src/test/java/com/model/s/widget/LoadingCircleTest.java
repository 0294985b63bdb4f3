/*
 * Draws the loading circle into a bitmap before and after its animation, checking that the ring is
 * gone once the animator has run out.
 */
package com.model.s.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The loading circle's ring winds down to nothing as its animator runs, then the animator stops. */
@RunWith(RobolectricTestRunner.class)
public class LoadingCircleTest {
    /**
     * Renders onto a 40 by 40 bitmap and samples (20, 2), a point near the top edge where the ring
     * is drawn.
     */
    private static int topPixel(LoadingCircle circle) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringWindsDownAndTheAnimatorStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingCircle circle = new LoadingCircle(activity, null);
        circle.layout(0, 0, 40, 40);
        assertEquals(0xFFFFFFFF, topPixel(circle));
        // Attaching the view is expected to start the animator; two seconds of looper time run it
        // out.
        activity.setContentView(circle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(circle.animator.isRunning());
        // Lays the view out at 40 by 40 again after attaching, so the sample point lands on the
        // same spot.
        circle.layout(0, 0, 40, 40);
        assertEquals(0, topPixel(circle));
    }
}
