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
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events are dropped while the detector is disabled, even though the listener stays
        // registered. Type 1 is Sensor.TYPE_ACCELEROMETER and 4 is Sensor.TYPE_GYROSCOPE.
        if (detector.enabled) {
            switch (event.sensor.getType()) {
                case 1:
                    TiltDetector.processAccelerometer(detector, event);
                    return;
                case 4:
                    TiltDetector.processRotationVector(detector, event);
            }
        }
    }
}
