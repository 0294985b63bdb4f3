/*
 * getInstance keeps one instance for the application context and builds a new one when given a
 * context of another application. The first listener added registers for the gravity sensor, or
 * for the accelerometer when there is none, at game rate. Removing the last listener unregisters
 * it. The copy-on-write list lets listeners be added or removed while a reading is being
 * delivered.
 */
package q4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One gravity sensor for the whole process: it listens while any GravityListener is added and hands
 * each reading (x, y, z in m/s²) to every listener.
 */
public final class EffectManager implements SensorEventListener {

    public interface GravityListener {
        void onSensorChanged(float[] gravity);
    }

    private static EffectManager instance;

    private final Context context;
    private final SensorManager sensorManager;
    private final CopyOnWriteArrayList<GravityListener> listeners = new CopyOnWriteArrayList<>();

    private EffectManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized EffectManager getInstance(Context context) {
        // one per application
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EffectManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addGravityListener(GravityListener listener) {
        // addIfAbsent makes a repeated add do nothing, and registration happens only when the
        // count goes from zero to one. Without a SensorManager, listeners are kept but never
        // called.
        if (listeners.addIfAbsent(listener) && listeners.size() == 1 && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void removeGravityListener(GravityListener listener) {
        // Only removing the last listener unregisters; removing one that was never added does
        // nothing.
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each reading gets a new three-value array, shared by all listeners of that reading.
        float[] gravity = {event.values[0], event.values[1], event.values[2]};
        for (GravityListener listener : listeners) {
            listener.onSensorChanged(gravity);
        }
    }

    /**
     * Accuracy changes are ignored; every reading is passed on as it comes.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
