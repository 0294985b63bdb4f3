/*
 * Runs the 3D photo wallpaper end to end under Robolectric. It writes a blank photo folder and
 * saves and reloads it as a DIY effect. It then drives a LiveEffectManager in a headless libGDX
 * application over a GL that counts draws per shader program, and feeds accelerometer readings to
 * check the camera tilt. onGdx runs each check on the libGDX thread and waits for it, and until
 * repeats such checks for up to 20 seconds. Exiting the application must finally remove every
 * sensor listener.
 */
package app.image3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Camera;
import com.tortadex.JalraRoItem;
import com.tortadex.image3dmesh.Image3dMeshItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import effect.overlay.JalraRoManager;
import effectmanager.LiveEffectManager;

@RunWith(RobolectricTestRunner.class)
public class Image3DWallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * libGDX's Android GL over Robolectric's GLES20 shadow: status queries take the shadow's answer
     * (the integer queries a GPU's limit), and draws are counted per program.
     */
    static final class CountingGL extends AndroidGL20 {
        /**
         * Keyed by the program id last passed to glUseProgram, so each count is that program's
         * draws so far.
         */
        final HashMap<Integer, Integer> draws = new HashMap<>();
        int program;

        @Override
        public void glGetShaderiv(int shader, int name, IntBuffer params) {
            int[] v = new int[1];
            GLES20.glGetShaderiv(shader, name, v, 0);
            // libGDX reads the answer from the buffer's first slot.
            params.put(0, v[0]);
        }

        @Override
        public void glGetProgramiv(int program, int name, IntBuffer params) {
            int[] v = new int[1];
            GLES20.glGetProgramiv(program, name, v, 0);
            params.put(0, v[0]);
        }

        @Override
        public void glGetIntegerv(int name, IntBuffer params) {
            // Every integer query answers 8, whatever it asks for.
            params.put(0, 8);
        }

        @Override
        public void glUseProgram(int program) {
            this.program = program;
        }

        @Override
        public void glDrawElements(int mode, int count, int type, Buffer indices) {
            draws.merge(program, 1, Integer::sum);
        }

        @Override
        public void glDrawElements(int mode, int count, int type, int indices) {
            draws.merge(program, 1, Integer::sum);
        }
    }

    private static <T> T onGdx(Callable<T> task) throws Exception {
        // FutureTask lets the test thread block for the result, or rethrow the task's exception,
        // for at most 20 seconds.
        FutureTask<T> frame = new FutureTask<>(task);
        Gdx.app.postRunnable(frame);
        return frame.get(20, TimeUnit.SECONDS);
    }

    private static void until(Callable<Boolean> condition, Runnable each) throws Exception {
        // The condition runs on the libGDX thread, and each runs between checks; the deadline is
        // tested only after a false result.
        for (long end = System.currentTimeMillis() + 20000; !onGdx(condition); each.run()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void meshItemTiltsItsPhotoOverTheBlurredBackground() throws Exception {
        File photo = new File(context.getCacheDir(), "photo");
        photo.mkdirs();
        // no borderbg: it is optional
        for (String name : new String[]{"wallpaper", "depth", "salience", "depthbg", "albedobg"}) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo, name + ".jpg"));
        }
        Image3dMeshItem mesh = new Image3dMeshItem();
        mesh.setFileName(photo.getPath());
        String name = JalraRoManager.createDiyName();
        String dir = JalraRoManager.getEffectDir(context, name);
        JalraRoManager.saveEffectConfig(context, dir, new ArrayList<>(Collections.singletonList(mesh)));
        JalraRoItem loaded = JalraRoManager.loadEffectList(context, 0, name).get(0);
        // The reloaded item's file name must name a folder inside the effect directory that holds
        // a config.json.
        assertTrue(new File(dir, ((Image3dMeshItem) loaded).getFileName() + "/config.json").exists());

        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        CountingGL gl = new CountingGL();
        // Both GL fields point at the counting stub before the application is created.
        Gdx.gl = Gdx.gl20 = gl;
        LiveEffectManager manager = new LiveEffectManager();
        new HeadlessApplication(manager);
        // This is set after HeadlessApplication, which installs its own Gdx.files, so that assets
        // come from the Android context.
        Gdx.files = new DefaultAndroidFiles(context.getAssets(), (ContextWrapper) context, false);
        Gdx.app.postRunnable(() -> manager.resize(1080, 1920));
        // as the launcher's live-wallpaper view joins them
        Image3DWallpaper wallpaper = new Image3DWallpaper(context, dir + File.separator + ((Image3dMeshItem) loaded).getFileName());
        manager.addWallpaper(wallpaper);

        // the inpaint pass, its 20 blur passes and the blur processor's 40 passes, then both meshes each frame
        until(() -> gl.draws.containsValue(40) && gl.draws.size() == 6, () -> { });
        assertTrue(onGdx(() -> gl.draws.containsValue(20)));
        // The border image was never written, so the asset manager must not have loaded it.
        assertFalse(onGdx(() -> wallpaper.assets.isLoaded("borderbg.png")));

        Camera camera = wallpaper.renderer.getCamera();
        // a phone tipping further, as a real sensor reports it: each reading differs from the last
        float[] tip = {0f};
        // Each round sends an x one 0.5 step higher than the last, until the camera's x leaves 0.
        until(() -> camera.position.x != 0, () -> shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{tip[0] += 0.5f, 0f, 8f}).build()));
        // at most 5 degrees off the axis, and back to level 2 s after the last reading
        assertEquals(0, Math.toDegrees(Math.atan2(onGdx(() -> camera.position.x), 60)), 5.01);
        until(() -> camera.position.x == 0, () -> { });

        Gdx.app.exit();
        // Exit is asynchronous, so this polls every 50 ms until disposal has removed all sensor
        // listeners, and fails after 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; !shadowSensors.getListeners().isEmpty(); Thread.sleep(50)) {
            assertTrue("not disposed", System.currentTimeMillis() < end);
        }
    }
}
