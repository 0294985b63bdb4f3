/*
 * Turns motion-sensor events into two offsets, rollOffset and pitchOffset, each held within plus
 * or minus maxAngleX and maxAngleY. The constructor picks the gyroscope, or failing that the
 * accelerometer. start() registers TiltSensorListener, which passes each event back to
 * processRotationVector or processAccelerometer, but only while enabled is true. Both paths scale
 * an angle step by maxAngle divided by smoothing, add it to the offset and then clamp it. Callers
 * read the offsets and lastUpdateTime, can overwrite the offsets, and can swap the axes with
 * setInverted.
 */
package app.sensor.tilt;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class TiltDetector {

    /**
     * Keeping one listener instance means stop(), pause() and start() all unregister the same
     * object that was registered.
     */
    private final SensorEventListener sensorListener = new TiltSensorListener(this);
    private Sensor sensor;
    private SensorManager sensorManager;
    private float rollOffset;
    private float pitchOffset;
    private long lastUpdateTime;
    private float maxAngleX = 30.0F;
    private float maxAngleY = 30.0F;
    private float smoothingY = 20.0F;
    private float smoothingX = 20.0F;
    private boolean inverted;
    /**
     * Holds the low-pass filtered accelerometer vector, starting at zero; unlike
     * lastSensorTimestamp, it is never reset by start() or setEnabled().
     */
    private final float[] gravity = new float[3];
    /**
     * Scratch buffers reused on each gyroscope event: a delta rotation in x, y, z, w order, its
     * 3x3 matrix, and the angles from SensorManager.getOrientation.
     */
    private final float[] rotationQuaternion = new float[4];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Sensor time in nanoseconds of the previous gyroscope event; 0 means there is no previous
     * event, so the next one only records its time.
     */
    private long lastSensorTimestamp;
    boolean enabled;
    /**
     * Filtered angles, in degrees, from the last accelerometer update that passed the movement
     * threshold; each new step is measured from these.
     */
    private double lastYaw = 0.0D;
    private double lastPitch = 0.0D;

    public TiltDetector(Context context, float maxAngleX, float maxAngleY, float smoothingX, float smoothingY) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // The gyroscope is preferred; if neither sensor is present, sensor stays null.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null)
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // These replace the field defaults; smoothingX and smoothingY divide every offset step, so
        // they must be non-zero.
        this.maxAngleX = maxAngleX;
        this.maxAngleY = maxAngleY;
        this.smoothingX = smoothingX;
        this.smoothingY = smoothingY;
    }

    static void processAccelerometer(TiltDetector tiltDetector, SensorEvent event) {

        float[] values = event.values;
        float[] nextGravity = tiltDetector.gravity;
        // Exponential low-pass filter: each axis keeps 95% of its old value and takes 5% of the
        // new reading, so an old value of 0 and a reading of 9.8 give 0.49.
        nextGravity[0] = 0.95f * nextGravity[0] + 0.05f * values[0];
        nextGravity[1] = 0.95f * nextGravity[1] + 0.05f * values[1];
        nextGravity[2] = 0.95f * nextGravity[2] + 0.05f * values[2];
        double gy = nextGravity[0];
        double gp = nextGravity[1];
        double gz = nextGravity[2];

        // Normalizing makes the angles depend only on direction; an all-zero vector, as before the
        // first reading, is left unchanged.
        double norm = Math.sqrt(gy * gy + gp * gp + gz * gz);
        if (norm != 0) {
            gy /= norm;
            gp /= norm;
            gz /= norm;
        }

        // yaw (left-right) from gravity
        double yaw = (gz == 0) ? 0 : Math.atan2(gy, gz) * 180.0 / 3.141593;

        // Pitch (forward-backward) from gravity
        double pitch = Math.sqrt(gz * gz + gy * gy);
        // Pitch is the angle of gp above the plane of the other two components; for example, gp
        // 0.5 against sqrt(gz²+gy²) 0.866 gives about 30 degrees.
        pitch = (pitch == 0) ? 0 : Math.atan2(gp, pitch) * 180.0 / 3.141593;

        // Calculate deltaAngle (yaw)
        double deltaYaw = yaw - tiltDetector.lastYaw;
        // Calculate deltaPitch (pitch)
        double deltaPitch = pitch - tiltDetector.lastPitch;

        //Limit the range
        if (gp > 0.99) deltaYaw = 0;
        // The line above drops yaw steps when the vector lies almost along gp, where gy and gz are
        // both near zero; here any step beyond plus or minus 180 degrees is dropped instead of
        // applied.
        if (deltaYaw > 180) deltaYaw = 0;
        if (deltaYaw < -180) deltaYaw = 0;
        if (deltaPitch > 180) deltaPitch = 0;
        if (deltaPitch < -180) deltaPitch = 0;

        // Apply inversion if needed
        if (tiltDetector.inverted) {
            // The yaw step becomes the negated pitch step, and the pitch step takes the old yaw
            // step.
            double temp = deltaYaw;
            deltaYaw = -deltaPitch;
            deltaPitch = temp;
        }

        // Only update if there's significant movement
        if (Math.abs(deltaYaw) > 1 || Math.abs(deltaPitch) > 1) {
            // Update rollOffset with clamping
            tiltDetector.rollOffset += (deltaYaw * tiltDetector.maxAngleX) / tiltDetector.smoothingX;
            // With maxAngleX 30 and smoothingX 20, a 2 degree yaw step adds 3, and an offset of 29
            // plus 3 is clamped to 30.
            if (Math.abs(tiltDetector.rollOffset) > tiltDetector.maxAngleX) {
                tiltDetector.rollOffset = tiltDetector.maxAngleX * (tiltDetector.rollOffset > 0 ? 1 : -1);
            }

            // Update pitchOffset with clamping
            tiltDetector.pitchOffset -= (deltaPitch * tiltDetector.maxAngleY) / tiltDetector.smoothingY;
            // pitchOffset moves opposite to the pitch step and is clamped to plus or minus
            // maxAngleY in the same way.
            if (Math.abs(tiltDetector.pitchOffset) > tiltDetector.maxAngleY) {
                tiltDetector.pitchOffset = tiltDetector.maxAngleY * (tiltDetector.pitchOffset > 0 ? 1 : -1);
            }

            // Update last angles for next calculation
            tiltDetector.lastYaw = yaw;
            // The baseline angles move only when the threshold is passed, so steps under 1 degree
            // build up against the old baseline until one exceeds it.
            tiltDetector.lastPitch = pitch;
            // Wall-clock milliseconds of the last offset change made by this path.
            tiltDetector.lastUpdateTime = System.currentTimeMillis();
        }
    }

    static void processRotationVector(TiltDetector tiltDetector, SensorEvent event) {

        // The first event after a reset has no interval to integrate, so it only records its
        // timestamp below.
        if (tiltDetector.lastSensorTimestamp != 0L) {
            // Event timestamps are in nanoseconds, so events 20,000,000 ns apart give 0.02 s.
            float deltaTime = (event.timestamp - tiltDetector.lastSensorTimestamp) * 1.0E-9F;
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];
            // Gyroscope values are angular speeds in rad/s about x, y and z; dividing by their
            // length leaves the rotation axis, except when the speed is zero.
            float angularSpeed = (float) Math.sqrt(ax * ax + ay * ay + az * az);
            if (angularSpeed > 0.0F) {
                ax /= angularSpeed;
                ay /= angularSpeed;
                az /= angularSpeed;
            }

            // The rotation angle is speed times time, and the quaternion uses half of it: 1 rad/s
            // over 0.02 s gives theta 0.01.
            double theta = angularSpeed * deltaTime / 2.0f;
            float sinTheta = (float) Math.sin(theta);
            tiltDetector.rotationQuaternion[0] = sinTheta * ax;
            tiltDetector.rotationQuaternion[1] = sinTheta * ay;
            tiltDetector.rotationQuaternion[2] = sinTheta * az;
            // Elements 0 to 2 are the scaled axis and element 3 is the cosine, which is the x, y,
            // z, w layout getRotationMatrixFromVector reads from a four-element vector.
            tiltDetector.rotationQuaternion[3] = (float) Math.cos(theta);

            SensorManager.getRotationMatrixFromVector(tiltDetector.rotationMatrix, tiltDetector.rotationQuaternion);
            // getOrientation fills azimuth, pitch and roll in radians; this path reads index 1 as
            // pitch and index 2 as yaw.
            SensorManager.getOrientation(tiltDetector.rotationMatrix, tiltDetector.orientation);

            // Convert yaw and pitch to degrees for readability
            double yaw = Math.toDegrees(tiltDetector.orientation[2]); // left-right
            double pitch = Math.toDegrees(tiltDetector.orientation[1]); // up-down

            // Apply inversion if required
            if (tiltDetector.inverted) {
                // Swap yaw and pitch if inverted, and negate for correct directions
                double temp = yaw;
                // The swap uses the same sign rule as the accelerometer path.
                yaw = -pitch;
                pitch = temp;
            }

            // Detect significant movement before updating
            if (Math.abs(yaw) > 0.001 || Math.abs(pitch) > 0.001) {
                // Update rollOffset based on yaw, ensuring clamping within maxAngleX
                tiltDetector.rollOffset -= (yaw * tiltDetector.maxAngleX) / tiltDetector.smoothingX;
                // Each event's angle here is already a step, so it is applied with no baseline and
                // rollOffset moves opposite to yaw; with maxAngleX 30 and smoothingX 20, a yaw of
                // 2 degrees subtracts 3.
                if (Math.abs(tiltDetector.rollOffset) > tiltDetector.maxAngleX) {
                    tiltDetector.rollOffset = tiltDetector.maxAngleX * (tiltDetector.rollOffset > 0 ? 1 : -1);
                }

                // Update pitchOffset based on pitch, ensuring clamping within maxAngleY
                tiltDetector.pitchOffset += (pitch * tiltDetector.maxAngleY) / tiltDetector.smoothingY;
                // pitchOffset moves with the pitch and is clamped to plus or minus maxAngleY.
                if (Math.abs(tiltDetector.pitchOffset) > tiltDetector.maxAngleY) {
                    tiltDetector.pitchOffset = tiltDetector.maxAngleY * (tiltDetector.pitchOffset > 0 ? 1 : -1);
                }

                // Update last update time
                tiltDetector.lastUpdateTime = System.currentTimeMillis();
            }
        }
        // The timestamp is recorded on every event, including the first, so each later event
        // integrates only its own interval.
        tiltDetector.lastSensorTimestamp = event.timestamp;
    }

    /**
     * Stop the sensor
     */
    public final void stop() {
        // Unregisters without changing enabled, the offsets or lastSensorTimestamp.
        sensorManager.unregisterListener(sensorListener);
    }

    public final float getMaxAngleX() {
        return maxAngleX;
    }

    public final float getMaxAngleY() {
        return maxAngleY;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final float getRollOffset() {
        return rollOffset;
    }

    public final float getPitchOffset() {
        return pitchOffset;
    }

    public final void pause() {
        // Offsets are kept; start() forgets lastSensorTimestamp, so the first gyroscope event
        // after it only records its time.
        sensorManager.unregisterListener(sensorListener);
    }

    public final void setEnabled(boolean enabled) {
        // Events are dropped while disabled, so the next interval starts afresh.
        if (enabled != this.enabled) lastSensorTimestamp = 0L;
        this.enabled = enabled;
    }

    /**
     * Start the sensor
     */
    public final void start() {

        // With no sensor found in the constructor, start() has no effect and the offsets change
        // only through the setters.
        if (sensor != null) {
            sensorManager.unregisterListener(sensorListener);
            lastSensorTimestamp = 0L;
            // SENSOR_DELAY_GAME sets the event rate; enabled starts false, so events are dropped
            // until setEnabled(true).
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Applies from the next event onward; offsets already built up are not swapped.
     */
    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Values set here are not clamped; the next update that moves the offset clamps it.
     */
    public final void setRollOffset(float rollOffset) {
        this.rollOffset = rollOffset;
    }

    public final void setPitchOffset(float pitchOffset) {
        this.pitchOffset = pitchOffset;
    }
}
