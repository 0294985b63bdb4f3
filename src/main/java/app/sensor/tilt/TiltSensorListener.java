/*
 * Receives events from the sensor TiltDetector chose, sending accelerometer readings to
 * processAccelerometer and gyroscope readings to processRotationVector; accuracy changes are
 * ignored.
 */
package app.sensor.tilt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TiltSensorListener implements SensorEventListener {

    final TiltDetector detector;

    TiltSensorListener(TiltDetector tiltDetector) {
        this.detector = tiltDetector;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events are dropped while the detector is disabled, even though the listener stays
        // registered.
        if (detector.enabled) {
            // Events of any other sensor type fall through and have no effect.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    TiltDetector.processAccelerometer(detector, event);
                    return;
                case Sensor.TYPE_GYROSCOPE:
                    TiltDetector.processRotationVector(detector, event);
            }
        }
    }
}
