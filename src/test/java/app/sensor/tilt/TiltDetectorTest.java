/*
 * Robolectric tests that feed fake sensor events to a TiltDetector through the shadow
 * SensorManager and read back its roll and pitch offsets. One test shows that accelerometer
 * readings move roll only between setEnabled(true) and stop(), and that roll stays within ±30. The
 * other shows that with both sensors present the gyroscope drives pitch, with each turn rate
 * multiplied by the time since the previous event. It also shows that a restart through
 * pause/start or through disable/enable begins a new interval rather than counting the gap.
 */
package app.sensor.tilt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TiltDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    /**
     * Builds an event for whichever sensor of this type the manager reports as default, so each
     * test registers that sensor with addSensor first; the timestamp is in nanoseconds.
     */
    private void send(int type, long timestamp, float... values) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)).setValues(values).setTimestamp(timestamp).build());
    }

    @Test
    public void accelerometerTiltMovesRollOnlyWhenEnabledAndClampsIt() {
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The assertions below expect roll to be clamped at ±30 and gyroscope degrees to be scaled
        // by 30/20.
        TiltDetector detector = new TiltDetector(context, 30, 30, 20, 20);
        detector.start();
        // The detector is started but not yet enabled, so this reading must leave roll at zero.
        send(Sensor.TYPE_ACCELEROMETER, 0, 5, 0, 8);
        assertEquals(0f, detector.getRollOffset(), 0f);

        detector.setEnabled(true);
        // The same reading after enabling already puts roll at the +30 limit in one event.
        send(Sensor.TYPE_ACCELEROMETER, 0, 5, 0, 8);
        assertEquals(30f, detector.getRollOffset(), 0f);
        assertEquals(0f, detector.getPitchOffset(), 0f);
        assertTrue(detector.getLastUpdateTime() > 0);
        // The loop feeds many readings of the opposite tilt so roll can travel all the way to the
        // other limit.
        for (int i = 0; i < 100; i++) send(Sensor.TYPE_ACCELEROMETER, 0, -5, 0, 8);
        assertEquals(-30f, detector.getRollOffset(), 0f);

        detector.stop();
        // After stop() the detector no longer reacts, so roll keeps its last value.
        send(Sensor.TYPE_ACCELEROMETER, 0, 5, 0, 8);
        assertEquals(-30f, detector.getRollOffset(), 0f);
    }

    @Test
    public void gyroscopeIsPreferredAndTurnsRatesIntoPitch() {
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        TiltDetector detector = new TiltDetector(context, 30, 30, 20, 20);
        detector.setEnabled(true);
        detector.start();
        // The first gyroscope event has no earlier timestamp to measure an interval from, so pitch
        // stays at zero.
        send(Sensor.TYPE_GYROSCOPE, 1_000_000_000L, 1, 0, 0);
        assertEquals(0f, detector.getPitchOffset(), 0f);
        // 1 rad/s about x for 0.1 s turns the device by about 5.7 degrees.
        send(Sensor.TYPE_GYROSCOPE, 1_100_000_000L, 1, 0, 0);
        // 1 rad/s over 0.1 s is 0.1 rad, about 5.73 degrees, which scales to about 8.6; the test
        // fixes only the size, not the sign.
        assertEquals(5.73f * 30 / 20, Math.abs(detector.getPitchOffset()), 0.05f);
        assertEquals(0f, detector.getRollOffset(), 0.01f);

        // after a pause, the first event only starts a new interval: the pause is no turn
        float pitch = detector.getPitchOffset();
        detector.pause();
        detector.start();
        // The jump from 1.1 s to 5 s would add about 229 degrees at 1 rad/s if it were counted.
        send(Sensor.TYPE_GYROSCOPE, 5_000_000_000L, 1, 0, 0);
        assertEquals(pitch, detector.getPitchOffset(), 0f);
        // nor is a time disabled
        detector.setEnabled(false);
        detector.setEnabled(true);
        // The 4 s between this event and the last one must add nothing either.
        send(Sensor.TYPE_GYROSCOPE, 9_000_000_000L, 1, 0, 0);
        assertEquals(pitch, detector.getPitchOffset(), 0f);
    }
}
