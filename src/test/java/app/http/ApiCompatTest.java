/*
 * Checks version-compatibility helpers against the platform calls they wrap: three FrameMetrics
 * duration readers, a pointer icon getter, and a receiver registration that must pass the exported
 * flag.
 */
package app.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.FrameMetrics;
import android.view.PointerIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiCompatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void platformHelpersReadWhatTheirNamesSay() {
        // FrameMetrics is built through its no-argument constructor by reflection, and its private
        // timing array is filled in place.
        FrameMetrics metrics = ReflectionHelpers.callConstructor(FrameMetrics.class);
        long[] timing = ReflectionHelpers.getField(metrics, "mTimingData");
        // every span between two stamps differs
        for (int i = 0; i < timing.length; i++) {
            // Cubes 0, 1, 8 and 27 leave gaps of 1, 7 and 19, so a helper that reads the wrong
            // pair of stamps disagrees with getMetric.
            timing[i] = (long) i * i * i;
        }
        assertEquals(metrics.getMetric(FrameMetrics.SYNC_DURATION), ApiCompat2.getSyncDuration(metrics));
        assertEquals(metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION), ApiCompat4.getInputDuration(metrics));
        assertEquals(metrics.getMetric(FrameMetrics.GPU_DURATION), ApiCompat6.getGpuDuration(metrics));

        assertEquals(PointerIcon.TYPE_WAIT, ApiCompat9.getWaitIcon(context).getType());

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
            }
        };
        ApiCompat7.registerExportedReceiver(context, receiver, new IntentFilter("outside"));
        // Robolectric keeps each registration together with its flags, and the entry for this
        // receiver must carry RECEIVER_EXPORTED.
        assertEquals(Context.RECEIVER_EXPORTED, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver == receiver).findFirst().get().flags);
    }
}
