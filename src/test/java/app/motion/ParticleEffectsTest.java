/*
 * Robolectric tests for the particle, picture, finger-trail and photo-sticker effects, each driven
 * through a real EffectRenderer without a GL surface. start feeds the renderer one item and runs
 * its surface and frame callbacks. layer then reaches the single effect layer, and field reads
 * that layer's private state by reflection. Frames, touches and sensor events are then fed by
 * hand, and the tests check particle counts, positions, textures and sensor registration. Gallery
 * answers any query with one picture row.
 */
package app.motion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.model.s10.launcher.R;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.edit.EditActivity;
import com.tortadex.finger.FingerItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import effect.overlay.EffectRenderer;
import effect.overlay.JalraRoManager;
import q4.EffectManager;
import util.BitmapUtil;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A gallery of one picture, answering MediaStore queries. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by a test before the provider is registered; every row returned points at this file.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes the caller's projection as its columns, and addRow needs one
            // value per column, so this answers only four-column projections.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "p.png", 0, 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a solid red w by h PNG into the cache directory and returns its path.
     */
    private String picture(String name, int w, int h) {
        String path = new File(context.getCacheDir(), name).getPath();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileHelper.saveBitmap(path, bitmap, Bitmap.CompressFormat.PNG);
        return path;
    }

    /**
     * getDeclaredField looks only at the owner's own class, so the field must be declared there
     * and not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs the GL callbacks in their order with null GL arguments: creation, a 1080 by 1920
     * surface, then one frame, so the layer is built before a test inspects it.
     */
    private static EffectRenderer start(Context context, JalraRoItem item) {
        EffectRenderer renderer = new EffectRenderer(context);
        renderer.setItems(new ArrayList<>(Arrays.asList(item)));
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        return renderer;
    }

    private static Object layer(EffectRenderer renderer) {
        // Each test gives its renderer a single item, so the first wrapper holds the layer under
        // test.
        return renderer.getWrappers().get(0).getEffect();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Particle> particles(EffectRenderer renderer) throws Exception {
        return (ArrayList<Particle>) field(layer(renderer), "particles");
    }

    /**
     * Joining every particle's position, scale, rotation, angle and alpha into one string lets one
     * comparison catch any change.
     */
    private static String poses(ArrayList<Particle> particles) {
        StringBuilder poses = new StringBuilder();
        for (Particle p : particles) {
            poses.append(Arrays.toString(new float[]{p.posX, p.posY, p.scale, p.rotation, p.viewAngle, p.getAlpha()}));
        }
        return poses.toString();
    }

    @Test
    public void everyBuiltInParticleEffectMovesFrameByFrame() throws Exception {
        for (JalraRoItem item : JalraRoManager.getAllEffects()) {
            // Only the particle items among the built-in effects are checked.
            if (!(item instanceof ParticleItem)) {
                continue;
            }
            ParticleItem effect = (ParticleItem) item;
            String name = effect.getName();
            EffectRenderer renderer = start(context, effect);
            ArrayList<Particle> particles = particles(renderer);
            int count = effect.getResourceNum();
            // With per-resource counts the expected total is their sum, so counts of 3 and 5
            // expect 8 particles; otherwise the single count applies.
            if (effect.getResourceNums() != null) {
                count = 0;
                for (int n : effect.getResourceNums()) {
                    count += n;
                }
            }
            assertEquals(name, count, particles.size());
            String before = poses(particles);
            for (int frame = 0; frame < 3; frame++) {
                renderer.onDrawFrame(null);
            }
            // Three more frames must change at least one value of at least one particle.
            assertNotEquals(name, before, poses(particles));
            for (Particle p : particles) {
                assertNotEquals(name, 0, p.getTextureId());
                // the particles after the first one take all the other textures
                if (name.equals("peach_blossom2") || name.equals("lotus_lamp")) {
                    // With 4 resource ids, for example, the first particle holds 1 texture and
                    // every other particle holds 3.
                    assertEquals(name, p == particles.get(0) ? 1 : effect.getResourceIds().length - 1, p.textureIds.length);
                }
            }
            renderer.releaseItems();
        }
    }

    @Test
    public void picturesComeFromTheUsersPhotosAndTheGallery() throws Exception {
        String photo = picture("photo.png", 120, 80);
        PictureParticleItem paper = new PictureParticleItem("picture_paper");
        // Two readable copies and one missing path: the missing one is skipped rather than fatal,
        // giving 2 particles.
        paper.setFilePaths(new String[]{photo, photo, photo + ".missing"});
        paper.setPicSize(0.5f);
        EffectRenderer renderer = start(context, paper);
        ArrayList<Particle> particles = particles(renderer);
        // one sheet per readable photo, at the item's size
        assertEquals(2, particles.size());
        assertEquals(0.5f, particles.get(0).scale, 1e-6);
        // The texture keeps the photo's own 120 px width, while picSize is applied as the
        // particle's scale.
        assertEquals(120, particles.get(0).getTextureWidth());

        // a disc without pictures shows a random one from the gallery, cut to a circle
        Gallery.path = photo;
        // Registering under the media authority routes the test's MediaStore queries to Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        PictureParticleItem disc = new PictureParticleItem("picture_disc");
        // Random pictures are on and no file paths are set, so the disc's picture must come from
        // the gallery.
        disc.setPicRandom(true);
        renderer = start(context, disc);
        int[] textures = (int[]) field(layer(renderer), "textureIds");
        assertEquals(1, textures.length);
        assertNotEquals(0, textures[0]);
        // After start's first frame the disc must already hold its picture.
        assertFalse(((PictureDiscParticle) particles(renderer).get(0)).needsPicture());
        // 1080 x 1920: half the shorter side
        assertEquals(540, particles(renderer).get(0).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPicturesAreCroppedAndCutToShape() {
        Bitmap wide = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // 67 is 100 × 40 / 60 = 66.7 rounded, the width once the shorter 60 px side becomes 40.
        assertEquals(67, BitmapUtil.scale(wide, 40).getWidth());
        // crop squares the 67 by 40 image, and both shapes keep that 40 by 40 size.
        Bitmap square = BitmapUtil.crop(BitmapUtil.scale(wide, 40));
        Bitmap circle = PictureEffectSettingActivity.cropToShape(context, square, PictureEffectSettingActivity.SHAPE_CIRCLE);
        assertEquals(40, circle.getWidth());
        assertEquals(40, circle.getHeight());
        // (2, 2) is about 25.5 px from the centre (20, 20), beyond the radius of 20, so it must be
        // transparent while the centre stays red.
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(20, 20));
        Bitmap rounded = PictureEffectSettingActivity.cropToShape(context, square, PictureEffectSettingActivity.SHAPE_ROUNDED);
        // Only the corner is cut: (0, 0) is clear while (2, 20), on the left edge halfway down,
        // stays red.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(2, 20));
    }

    @Test
    public void tiltReachesTheParticlesThatReadIt() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        sensors.addSensor(gravity);
        EffectManager manager = EffectManager.getInstance(context);
        EffectRenderer rain = start(context, JalraRoManager.findEffectByName("rain"));
        // Drawing rain alone leaves the shared manager off the sensor's listeners.
        assertFalse(sensors.hasListener(manager));
        // the layer given another effect draws that one
        ((ParticleRenderer) layer(rain)).setItem(JalraRoManager.findEffectByName("willow"));
        rain.onDrawFrame(null);
        // The first frame after the swap registers the manager for willow's tilt.
        assertTrue(sensors.hasListener(manager));
        rain.releaseItems();

        EffectRenderer willow = start(context, JalraRoManager.findEffectByName("willow"));
        assertTrue(sensors.hasListener(manager));
        // With x at 4.9 and z at 9.8, every branch's currentX must come to 0.5.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{4.9f, 0f, 9.8f}).build());
        willow.onDrawFrame(null);
        for (Particle branch : particles(willow)) {
            assertEquals(0.5f, branch.currentX, 1e-4);
            // each branch swings about the top it hangs from
            assertTrue(branch.hasPivot() && branch.pivotY > 0);
        }
        // upside down the axes turn round
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        // The surface is changed again so the renderer takes up the new rotation.
        willow.onSurfaceChanged(null, 1080, 1920);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{4.9f, 0f, 9.8f}).build());
        willow.onDrawFrame(null);
        // At 180 degrees the same reading gives -0.5.
        assertEquals(-0.5f, particles(willow).get(0).currentX, 1e-4);
        willow.releaseItems();
        // Releasing the only tilt-reading layer removes the listener again.
        assertFalse(sensors.hasListener(manager));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void touchesSpawnTheFingerTrail() throws Exception {
        FingerItem finger = new FingerItem(0, 0, "finger", new int[]{R.drawable.particle_bubble});
        finger.setFingerStyle(5);
        EffectRenderer renderer = start(context, finger);
        ArrayList<?> trail = (ArrayList<?>) field(layer(renderer), "particles");
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 810, 480, 0), null);
        renderer.onDrawFrame(null);
        // The down touch and one frame give the trail its first entry.
        assertEquals(1, trail.size());
        BasicParticle sprite = ((ArrayList<BasicParticle>) field(layer(renderer), "sprites")).get(0);
        // drawn under the finger: x spans ±1080/1920, y ±1
        assertEquals(0.28125f, sprite.posX, 1e-5);
        assertEquals(0.5f, sprite.posY, 1e-5);
        // a short move adds nothing; a long one 120 ms after the last sprite adds one
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 820, 480, 0), null);
        for (int frame = 0; frame < 9; frame++) {
            renderer.onDrawFrame(null);
        }
        assertEquals(1, trail.size());
        // it fades and keeps its size
        assertTrue(sprite.getAlpha() < 1f);
        // A zero delta demands exactly 1.
        assertEquals(1f, sprite.scale, 0f);
        // From (820, 480) this jump is about 234 px, and it adds the second entry at once, without
        // a frame.
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 900, 700, 0), null);
        assertEquals(2, trail.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fingerTrailTakesTheUsersPicturesWhenSetLater() throws Exception {
        FingerItem finger = new FingerItem(0, 0, "finger", new int[]{R.drawable.particle_bubble});
        finger.setFingerStyle(5);
        EffectRenderer renderer = start(context, finger);
        // the layer given the user's pictures loads the readable ones and draws them
        FingerItem mine = new FingerItem("mine");
        mine.setFingerStyle(5);
        String trailPicture = picture("trail.png", 30, 30);
        // Three paths with the middle one missing give two textures.
        mine.setFilePaths(new String[]{trailPicture, trailPicture + ".missing", trailPicture});
        ((app.particle.ParticleRenderer) layer(renderer)).setItem(mine);
        renderer.onDrawFrame(null);
        assertEquals(2, ((int[]) field(layer(renderer), "textureIds")).length);
        // No assertion follows: touching and drawing with the user's textures must simply not
        // throw.
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0), null);
        renderer.onDrawFrame(null);
    }

    @Test
    public void photoStickerDrawsAndMovesInTheEditor() throws Exception {
        PhotoItem photo = new PhotoItem();
        // The picture is 2160 px wide, twice the 1080 px view, so fitting half the view, 540 px,
        // needs 540 / 2160 = 0.25.
        photo.setFilePath(picture("big.png", 2160, 1000));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).create().get();
        // The renderer runs with the editor activity as its context.
        EffectRenderer renderer = start(editor, photo);
        renderer.onDrawFrame(null);
        // as large as the view, it is scaled to fit half of it
        assertEquals(0.25f, photo.scale, 1e-6);
        int[] textures = (int[]) field(layer(renderer), "textureIds");
        assertNotEquals(0, textures[0]);
        // dragged in the editor: 135 px of the 1080 px wide view is 0.1406 of the ±0.5625 in x
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0), null);
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0), null);
        renderer.onDrawFrame(null);
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0), null);
        // The drag moves 60 px and then 75 px, 135 in all, so posX = 135 / 540 × 0.5625 =
        // 0.140625.
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 600, 960, 0), null);
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 675, 960, 0), null);
        renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 675, 960, 0), null);
        assertEquals(0.140625f, photo.posX, 1e-3);
    }
}
