/*
 * Robolectric tests of three helpers: one stores artwork in a RemoteControlClient metadata editor,
 * one converts between rotation indices and degrees, and one draws random floats from a range.
 */
package android.support.v4.media;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {
    @Test
    public void artworkGoesUnderTheArtworkKey() {
        Context context = RuntimeEnvironment.getApplication();
        RemoteControlClient client = new RemoteControlClient(
                PendingIntent.getBroadcast(context, 0, new Intent("media"), PendingIntent.FLAG_IMMUTABLE));
        RemoteControlClient.MetadataEditor editor = client.editMetadata(false);
        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MetadataTransitionHelper.putArtwork(editor, art);
        // The private field is read by reflection, and assertSame demands the very bitmap passed
        // in, not a copy.
        assertSame(art, ReflectionHelpers.getField(editor, "mEditorArtwork"));
    }

    @Test
    public void rotationIndicesRoundTripAndWrapPastAFullTurn() {
        for (int index = 1; index <= 4; index++) {
            assertEquals(index, ThemeStyleHelper.rotationToIndex(ThemeStyleHelper.indexToRotation(index)));
        }
        // A 270 degree item plus a 270 degree video turns it 180 degrees.
        assertEquals(3, ThemeStyleHelper.rotationToIndex(ThemeStyleHelper.indexToRotation(4) + 270));
        // An angle between quarter turns, here 45, still maps to a whole index.
        assertEquals(1, ThemeStyleHelper.rotationToIndex(45));
    }

    @Test
    public void particleRandomRangeSpansMinusOneToOne() {
        Random random = new Random(7);
        float min = 1, max = -1;
        for (int i = 0; i < 1000; i++) {
            float v = MiscUtils.randomRange(random, 2f, 1f);
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // Seed 7 makes the 1000 draws repeatable, and each check requires the range's bound to
        // hold and the draws to come within 0.1 of that end.
        assertTrue(min >= -1f && min < -0.9f);
        assertTrue(max < 1f && max > 0.9f);
    }
}
