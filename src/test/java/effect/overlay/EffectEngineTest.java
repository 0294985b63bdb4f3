/*
 * Tests the effect catalogue and the saved-set pipeline around JalraRoManager. Named effects are
 * looked up in fixed lists. A list of items is written to a folder's cfg.txt with its files copied
 * in, read back by loadEffectList as typed items, rendered by EffectRenderer into layers, and
 * saved again. The helpers write blank PNGs into the cache directory as picture sources and reduce
 * lists to simple class names for comparison. Further tests cover other wallpaper types,
 * favourites kept in one preference string, and the cropped thumbnail.
 */
package effect.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Parcel;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.firework.FireworkItem;
import com.tortadex.gif.GifItem;
import com.tortadex.gif.GifLayer;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wave.WaveItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import panorama.PanoramaLayer;
import q4.EffectManager;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class EffectEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank w by h ARGB bitmap as a PNG under the cache directory and returns its path,
     * so items have real image files to copy or decode.
     */
    private String picture(String name, int w, int h) {
        String path = new File(context.getCacheDir(), name).getPath();
        FileHelper.saveBitmap(path, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        return path;
    }

    /**
     * Maps each element to its simple class name and keeps null entries as null, so the types in a
     * list can be compared with assertArrayEquals.
     */
    private static String[] classes(ArrayList<?> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i) == null ? null : list.get(i).getClass().getSimpleName();
        }
        return names;
    }

    @Test
    public void cataloguesAndNameLookup() {
        ArrayList<JalraRoItem> all = new ArrayList<>(JalraRoManager.getAllEffects());
        all.addAll(JalraRoManager.getLampEffects());
        // Every catalogue entry, lamps included, needs a non-empty name string and an icon that
        // decodes; particle items also need each of their resource ids to decode.
        for (JalraRoItem item : all) {
            assertFalse(item.getName(), context.getString(item.nameRes).isEmpty());
            assertNotNull(item.getName(), BitmapFactory.decodeResource(context.getResources(), item.iconRes));
            if (item instanceof ParticleItem) {
                for (int id : ((ParticleItem) item).getResourceIds()) {
                    assertNotNull(item.getName(), BitmapFactory.decodeResource(context.getResources(), id));
                }
            }
        }
        assertEquals("none", all.get(0).getName());
        assertTrue(JalraRoManager.findEffectByName("rain") instanceof ParticleItem);
        assertTrue(JalraRoManager.findEffectByName("picture_disc") instanceof PictureParticleItem);
        assertTrue(JalraRoManager.findEffectByName("neon_light") instanceof BreathLightItem);
        // unknown names and the lamps (not in getAllEffects) fall back to the first entry
        assertSame(all.get(0), JalraRoManager.findEffectByName("no_such_effect"));
        assertSame(all.get(0), JalraRoManager.findEffectByName("lamb1"));
        // findEffectInList searches only the list it is given, so a lamp is found there even
        // though findEffectByName misses it.
        assertEquals("lamb2", JalraRoManager.findEffectInList("lamb2", JalraRoManager.getLampEffects()).getName());
        assertTrue(JalraRoManager.containsEffectName("sakura", JalraRoManager.getPeachEffects()));
        // an RGB light travels by broadcast as a Parcelable
        RGBLightItem marquee = (RGBLightItem) JalraRoManager.findEffectByName("marquee");
        // The item is written to a Parcel and read back from position 0; the name, the colors and
        // the border width of 10 must survive the round trip.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(marquee, 0);
        parcel.setDataPosition(0);
        RGBLightItem copy = parcel.readParcelable(RGBLightItem.class.getClassLoader());
        assertEquals("marquee", copy.getName());
        assertArrayEquals(marquee.getColors(), copy.getColors());
        assertEquals(10, copy.getBorderWidth());
    }

    @Test
    public void savedSetLoadsRendersAndSavesBack() throws Exception {
        // A fresh DIY name gives a new folder. The stray old.png placed in it must be removed by
        // the save, and the video file outside it must be copied in.
        String name = JalraRoManager.createDiyName();
        String dir = JalraRoManager.getEffectDir(context, name);
        new File(dir).mkdirs();
        File stray = new File(dir, "old.png");
        FileHelper.writeFile(stray.getPath(), "x");
        String video = new File(context.getCacheDir(), "clip.mp4").getPath();
        FileHelper.writeFile(video, "video");

        ArrayList<JalraRoItem> items = new ArrayList<>();
        BackgroundItem background = new BackgroundItem(picture("bg.png", 90, 160), true);
        background.setBgEffect(2);
        items.add(background);
        items.add(JalraRoManager.findEffectByName("rain"));
        PictureParticleItem pictures = new PictureParticleItem("picture_paper");
        pictures.setFilePaths(new String[]{picture("p.png", 20, 20)});
        pictures.setPicCount(3);
        items.add(pictures);
        items.add(JalraRoManager.findEffectByName("neon_light"));
        items.add(JalraRoManager.findEffectByName("marquee"));
        items.add(JalraRoManager.findEffectByName("waterdrop"));
        items.add(JalraRoManager.findEffectByName("footprint"));
        items.add(JalraRoManager.findEffectByName("water"));
        items.add(JalraRoManager.findEffectByName("gif0"));
        PhotoItem photo = new PhotoItem();
        photo.setFilePath(picture("photo.png", 30, 40));
        photo.posX = 0.25f;
        items.add(photo);
        VideoFragmentItem clip = new VideoFragmentItem();
        clip.setFilePath(video);
        items.add(clip);

        JalraRoManager.saveEffectConfig(context, dir, items);

        JSONObject cfg = new JSONObject(FileHelper.readFile(dir + "/cfg.txt"));
        JSONArray effects = cfg.getJSONArray("effects");
        String[] written = new String[effects.length()];
        for (int i = 0; i < written.length; i++) {
            written[i] = effects.getJSONObject(i).getString("effectClass");
        }
        // There are eleven items but ten entries, because the background is kept as bgEffect and
        // back.jpg rather than in effects; the water and gif0 effects both write gif_fragment.
        assertArrayEquals(new String[]{"particle", "picture", "breathLight", "rgbLight", "ball", "foot",
                "gif_fragment", "gif_fragment", "photo_fragment", "video_fragment"}, written);
        assertEquals(2, cfg.getInt("bgEffect"));
        assertFalse(stray.exists());
        assertTrue(new File(dir, "back.jpg").exists());
        assertTrue(new File(dir, "00.png").exists());
        // the copied video is kept by the clean-up
        String copied = effects.getJSONObject(9).getJSONObject("video_fragment_cfg").getString("file_path");
        assertTrue(copied, new File(dir, copied).exists());

        // Loading type 0 by name puts the background back in front, giving eleven items, and
        // restores bgEffect 2, picCount 3 and the marquee colors.
        ArrayList<JalraRoItem> loaded = JalraRoManager.loadEffectList(context, 0, name);
        assertArrayEquals(new String[]{"BackgroundItem", "ParticleItem", "PictureParticleItem", "BreathLightItem",
                "RGBLightItem", "WaterDropItem", "FootPrintItem", "GifItem", "GifItem", "PhotoItem", "VideoFragmentItem"}, classes(loaded));
        assertEquals(2, ((BackgroundItem) loaded.get(0)).getBgEffect());
        assertEquals(3, ((PictureParticleItem) loaded.get(2)).getPicCount());
        assertArrayEquals(((RGBLightItem) items.get(4)).getColors(), ((RGBLightItem) loaded.get(4)).getColors());
        // The test never sets these: the water drop loads with quality 1, and the gif has 12 frame
        // paths with a first frame time of 66.
        assertEquals(1, ((WaterDropItem) loaded.get(5)).getQuality());
        GifItem gif = (GifItem) loaded.get(7);
        assertEquals(12, gif.filePaths.length);
        assertEquals(66, gif.frameTimes[0]);
        assertEquals(0.25f, ((PhotoItem) loaded.get(9)).posX, 0);

        // render the loaded set with the other GL layer types, frame by frame
        String[] layers = {picture("layers/1.png", 90, 160), picture("layers/0.png", 90, 160)};
        ParallaxItem parallax = new ParallaxItem("parallax");
        parallax.setFilePaths(layers);
        parallax.setFileName(new File(layers[0]).getParent());
        PicMotionItem motion = new PicMotionItem("motion");
        motion.bgPath = layers[0];
        loaded.addAll(Arrays.asList(new WaveItem("wave", layers[0]), new FingerItem("finger"), parallax, motion));
        // Robolectric's media player needs registered info for a data source, here a duration of
        // 1000 ms, before that file can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, copied).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A gravity sensor is added to the shadow manager so that after resume the event sent
        // below reaches the panorama layer.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        sensors.addSensor(gravity);
        EffectRenderer renderer = new EffectRenderer(context);
        renderer.setItems(loaded);
        renderer.resume();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{4.9f, 0f, 9.8f}).build());
        renderer.onDrawFrame(null);
        // frame pictures and the built-in .gif both play
        GifLayer frames = (GifLayer) renderer.getWrappers().get(3).getEffect();
        GifLayer gifFile = (GifLayer) renderer.getWrappers().get(4).getEffect();
        // Frames are drawn until both GIF layers have left frame 0, for at most 40 frames; the
        // assert after the loop fails if either one never advanced.
        for (int frame = 0; frame < 40 && (frames.getFrame() == 0 || gifFile.getFrame() == 0); frame++) {
            renderer.onDrawFrame(null);
        }
        assertTrue(frames.getFrame() > 0 && gifFile.getFrame() > 0);
        ArrayList<EffectLayer> effects2 = new ArrayList<>();
        for (EffectLayerHolder holder : renderer.getWrappers()) {
            effects2.add(holder.getEffect());
        }
        // The fifteen items give these eleven layers in order: indices 3 and 4 are the GIF layers
        // polled above, and index 9 is the panorama.
        assertArrayEquals(new String[]{"ImageLayer", "ParticleRenderer", "ParticleRenderer", "GifLayer", "GifLayer", "ParticleRenderer",
                "VideoRenderer", "GeometryLayer", "ParticleRenderer", "PanoramaLayer", "TextLayer"}, classes(effects2));
        PanoramaLayer panorama = (PanoramaLayer) effects2.get(9);
        // The assert expects 0.5 from an x of 4.9, half of the z value 9.8.
        assertEquals(0.5f, panorama.gravity[0], 1e-4);
        renderer.pause();
        // pause must unregister the EffectManager instance from the sensor manager.
        assertFalse(sensors.hasListener(EffectManager.getInstance(context)));

        // and back into its folder
        JalraRoManager.saveEffectConfig(context, dir, renderer.getItems());
        // Saving the fifteen rendered items writes twelve effect entries.
        assertEquals(12, new JSONObject(FileHelper.readFile(dir + "/cfg.txt")).getJSONArray("effects").length());
        loaded = JalraRoManager.loadEffectList(context, 0, name);
        // with waves or parallax layers there is no separate background
        assertEquals("ParticleItem", loaded.get(0).getClass().getSimpleName());
        assertEquals(2, loaded.get(11).filePaths.length);
        renderer.releaseItems();
    }

    @Test
    public void otherWallpaperTypesLoad() {
        String name = "pictures";
        // Type 1 reads the semicolon-separated paths from the preference keyed by
        // pref_effect_file_paths_ plus the name, giving one item with both paths.
        r4.WallpaperPrefs.getPrefs(context).edit().putString("pref_effect_file_paths_" + name, "/a.png;/b.png").commit();
        assertArrayEquals(new String[]{"/a.png", "/b.png"}, JalraRoManager.loadEffectList(context, 1, name).get(0).filePaths);
        // Type 5 yields nothing until the folder has a back.jpg, and then gives a FireworkItem
        // first.
        assertTrue(JalraRoManager.loadEffectList(context, 5, "firework").isEmpty());
        String dir = JalraRoManager.getEffectDir(context, "firework");
        new File(dir).mkdirs();
        FileHelper.saveBitmap(dir + "/back.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG);
        assertTrue(JalraRoManager.loadEffectList(context, 5, "firework").get(0) instanceof FireworkItem);
        // a missing cfg.txt gives no items at all
        assertTrue(JalraRoManager.loadEffectList(context, 0, "nothing").isEmpty());
    }

    @Test
    public void favouritesAndThumbnails() throws Exception {
        WallpaperItem a = new WallpaperItem("a");
        a.setTabs(new String[]{"sky"});
        // Favourites are kept in one preference string that parseWallpapers turns back into items
        // in the order they were added. Adding a again keeps its first place but stores likes 4,
        // its tabs survive, and removing a leaves only b.
        JalraRoManager.addFavorite(context, a);
        JalraRoManager.addFavorite(context, new WallpaperItem("b"));
        a.setLikes(4);
        // the same name replaces its entry in place
        JalraRoManager.addFavorite(context, a);
        ArrayList<WallpaperItem> list = JalraRoManager.parseWallpapers(
                r4.WallpaperPrefs.getPrefs(context).getString("pref_favorite_wallpaper_data", ""));
        assertArrayEquals(new String[]{"a", "b"}, new String[]{list.get(0).getName(), list.get(1).getName()});
        assertEquals(4, list.get(0).getLikes());
        assertArrayEquals(new String[]{"sky"}, list.get(0).getTabs());
        JalraRoManager.removeFavorite(context, a);
        list = JalraRoManager.parseWallpapers(r4.WallpaperPrefs.getPrefs(context).getString("pref_favorite_wallpaper_data", ""));
        assertEquals(1, list.size());
        assertEquals("b", list.get(0).getName());

        // The thumbnail sits in a .thumb folder under the effect's name. From 1080 by 1920 it is
        // saved at 360 by 540, a third of the width but with a 2:3 shape, so the height is cut.
        String thumb = JalraRoManager.getThumbPath(context, "rain");
        assertTrue(thumb.endsWith("/.thumb/rain.jpg"));
        JalraRoManager.saveCroppedBitmap(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888), thumb);
        Bitmap saved = BitmapFactory.decodeFile(thumb);
        assertEquals(360, saved.getWidth());
        assertEquals(540, saved.getHeight());
    }
}
