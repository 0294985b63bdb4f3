package android.support.v4.media;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class MediaHelpersTest {
    @Test
    public void rotationIndicesRoundTripAndWrapPastAFullTurn() {
        for (int index = 1; index <= 4; index++) {
            assertEquals(index, ThemeStyleHelper.rotationToIndex(ThemeStyleHelper.indexToRotation(index)));
        }
        // A 270 degree item plus a 270 degree video turns it 180 degrees.
        assertEquals(3, ThemeStyleHelper.rotationToIndex(ThemeStyleHelper.indexToRotation(4) + 270));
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
        assertTrue(min >= -1f && min < -0.9f);
        assertTrue(max < 1f && max > 0.9f);
    }
}
