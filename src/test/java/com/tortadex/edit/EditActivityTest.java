/*
 * Tests the wallpaper editor under Robolectric. The editor is opened from a plain activity, given
 * a surface by hand and fed picker results for media layers; its layer sheet, effect list, save
 * button and broadcasts are then checked. Saved sets are read back through
 * JalraRoManager.loadEffectList for the current wallpaper name, where index 0 holds the
 * BackgroundItem and the edited items follow from index 1. Layer lists and particles are read from
 * private fields by reflection, so renaming the holders or particles fields breaks these helpers.
 * The last tests cover config defaults on load, and the image picker against a content provider of
 * three fixed paths.
 */
package com.tortadex.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.motion.Particle;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.model.s10.launcher.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.views.JalraRoSurfaceView;
import com.tortadex.wallpaper.LiveWallpaperServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import effect.overlay.EffectLayerHolder;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank 40 by 40 PNG into the cache directory and returns its path, so pickers can be
     * answered with real files.
     */
    private String picture(String name) {
        String path = new File(context.getCacheDir(), name).getPath();
        FileHelper.saveBitmap(path, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        return path;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Add layer, a media source, and the picker it started answers with the paths. */
    private static void pick(EditActivity editor, int button, Class<?> picker, int request, String... paths) {
        // Add layer shows the media source dialog only after the looper runs, hence the idle
        // before the fragment is looked up.
        editor.findViewById(R.id.add_layer).performClick();
        idle();
        ((MediaSourceDialog) editor.getSupportFragmentManager().findFragmentByTag("media_source")).getView().findViewById(button).performClick();
        // The chosen button must have started the expected picker with the expected request code.
        // The editor then receives RESULT_OK with the paths under the picker's result key.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS, new ArrayList<>(Arrays.asList(paths))));
    }

    /** Opened as the wallpaper grid's DIY tool opens it, its effect view given a surface. */
    private static EditActivity open() {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        // EditActivity.start is given a plain activity, and the intent it starts is used to build
        // the editor.
        EditActivity.start(grid);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        // Calls the effect view's surface callbacks directly with a 1080 by 1920 RGBA surface,
        // giving it a size to lay its layers out at.
        editor.effectView.surfaceCreated(editor.effectView.getHolder());
        editor.effectView.surfaceChanged(editor.effectView.getHolder(), PixelFormat.RGBA_8888, 1080, 1920);
        return editor;
    }

    /** Effect, then the built-in effect of that name in the list. */
    private static void chooseEffect(EditActivity editor, String name) {
        editor.findViewById(R.id.effect).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog row is assumed to sit at the effect's index in getAllEffects, so the list
        // must keep that order. The click passes no view.
        int position = JalraRoManager.getAllEffects().indexOf(JalraRoManager.findEffectByName(name));
        list.performItemClick(null, position, position);
        idle();
    }

    /** The effect view's or the wallpaper engine's layers. */
    private static String layers(Object view) {
        StringBuilder names = new StringBuilder();
        // Joins the simple class names of the holders' effects with spaces. Trim drops the last
        // space, and an empty list gives an empty string.
        for (EffectLayerHolder holder : ReflectionHelpers.<ArrayList<EffectLayerHolder>>getField(view, "holders")) {
            names.append(holder.getEffect().getClass().getSimpleName()).append(' ');
        }
        return names.toString().trim();
    }

    private static ArrayList<Particle> particles(EditActivity editor) {
        ArrayList<EffectLayerHolder> holders = ReflectionHelpers.getField(editor.effectView, "holders");
        // Uses the first holder's effect, so the effect view needs at least one layer.
        return ReflectionHelpers.getField(holders.get(0).getEffect(), "particles");
    }

    private static String poses(EditActivity editor) {
        StringBuilder poses = new StringBuilder();
        for (Particle p : particles(editor)) {
            // Adds one x,y; entry per particle; the whole string is compared to see whether any
            // particle moved.
            poses.append(p.posX).append(',').append(p.posY).append(';');
        }
        return poses.toString();
    }

    private static ArrayList<JalraRoItem> saveAndLoad(EditActivity editor) {
        editor.findViewById(R.id.save).performClick();
        idle();
        // Slot 0 of the list read back is the background, so the edited items start at index 1.
        return JalraRoManager.loadEffectList(RuntimeEnvironment.getApplication(), 0, WallpaperPrefs.getWallpaperName(RuntimeEnvironment.getApplication()));
    }

    private static EditActivity editorWithLayers(String photo, String... frames) {
        EditActivity editor = open();
        // Request 31008 adds one photo, and 31011 adds the frames as one GIF layer. A surface
        // change and one frame at 1080 by 1920 with no GL handle then let the renderer build its
        // wrappers.
        pick(editor, R.id.image_button, ImageSelectorActivity.class, 31008, photo);
        pick(editor, R.id.multi_image_button, ImageSelectorActivity.class, 31011, frames);
        editor.renderer.onSurfaceChanged(null, 1080, 1920);
        editor.renderer.onDrawFrame(null);
        return editor;
    }

    private static View row(View sheet, int position, int id) {
        RecyclerView layers = sheet.findViewById(R.id.layer_rv);
        // Only rows the RecyclerView has bound have a holder here; any other position gives null.
        return layers.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void layerSheetEditsSelectsMovesAndDeletes() {
        EditActivity editor = editorWithLayers(picture("photo.png"), picture("f1.png"), picture("f2.png"));
        PhotoItem photo = (PhotoItem) editor.items.get(0);
        GifItem frames = (GifItem) editor.items.get(1);
        editor.onItemEdit(photo);
        idle();
        // onItemEdit shows the config sheet, which is found by its tag after the idle.
        View sheet = ((ConfigSheetFragment) editor.getSupportFragmentManager().findFragmentByTag("config_sheet")).getView();
        ((SeekBar) sheet.findViewById(R.id.alpha_seekbar)).setProgress(50);
        // Progress 50 gives an alpha of 0.5.
        assertEquals(0.5f, photo.alpha, 1e-6);
        // A photo item shows no GIF settings.
        assertNull(sheet.findViewById(R.id.gif_cfg_container));

        // selecting the frames twice shows one panel of GIF settings, whose frame time fills all frames
        row(sheet, 1, R.id.iv).performClick();
        row(sheet, 0, R.id.iv).performClick();
        row(sheet, 1, R.id.iv).performClick();
        ArrayList<View> panels = new ArrayList<>();
        sheet.findViewsWithText(panels, context.getString(R.string.cfg_play_when_click), View.FIND_VIEWS_WITH_TEXT);
        // Selecting the frames a second time must not add a second panel of GIF settings.
        assertEquals(1, panels.size());
        ((EditText) sheet.findViewById(R.id.frame_times)).setText("80");
        // One time value fills both frames.
        assertArrayEquals(new int[]{80, 80}, frames.frameTimes);
        // a time too large for a number is left out
        ((EditText) sheet.findViewById(R.id.frame_times)).setText("99999999999");
        // 99999999999 is above the int maximum of 2147483647, so the earlier times stay.
        assertArrayEquals(new int[]{80, 80}, frames.frameTimes);

        // the frames move below the photo, then both are deleted
        sheet.findViewById(R.id.layer_down).performClick();
        idle();
        // The same list object is checked again after the deletes, so the test relies on
        // getWrappers returning the renderer's live list.
        ArrayList<EffectLayerHolder> wrappers = editor.renderer.getWrappers();
        // After layer down, the renderer's first wrapper edits the frames item.
        assertSame(frames, ((effect.overlay.EditHandleLayer) wrappers.get(0).getEffect()).getItem());
        row(sheet, 0, R.id.delete).performClick();
        // Deleting row 0 shifts the remaining layer into row 0; the idle lets the list rebind
        // before the second delete.
        idle();
        row(sheet, 0, R.id.delete).performClick();
        assertTrue(editor.items.isEmpty() && wrappers.isEmpty());
        // with nothing selected the offset bars do nothing
        ((SeekBar) sheet.findViewById(R.id.x_seekbar)).setProgress(3);
    }

    @Test
    public void builtInEffectsChosenInTurnPlayAndTheLastIsSaved() {
        EditActivity editor = open();
        editor.findViewById(R.id.effect).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the effect dialog is rain, drawn with a left icon.
        TextView rain = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals(context.getString(R.string.live_effect_rain), rain.getText().toString());
        assertNotNull(rain.getCompoundDrawables()[0]);
        // Closed so that chooseEffect reads a freshly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();

        chooseEffect(editor, "snow");
        assertEquals("snow", editor.effectView.getJalraRoItems().get(0).getName());
        chooseEffect(editor, "marquee");
        // Choosing marquee replaces snow, leaving one LightLayer.
        assertEquals("LightLayer", layers(editor.effectView));
        assertEquals("marquee", saveAndLoad(editor).get(1).getName());
        LiveWallpaperServices.LiveWallpaperEngine engine = (LiveWallpaperServices.LiveWallpaperEngine)
                Robolectric.setupService(LiveWallpaperServices.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        assertEquals("PictureLayer LightLayer", layers(engine));
        engine.onDestroy();
    }

    @Test
    public void everyBuiltInEffectGetsItsLayerAndAParticleEffectMoves() {
        EditActivity editor = open();
        chooseEffect(editor, "snow");
        assertEquals("ParticleRenderer", layers(editor.effectView));
        String before = poses(editor);
        // 50 ms of looper time moves at least one snow particle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNotEquals(before, poses(editor));
        for (JalraRoItem item : JalraRoManager.getAllEffects()) {
            // Every catalogue effect except none and NewtonCradleItem must map to a layer type;
            // the effect's name labels any failure.
            if (!item.getName().equals("none") && !(item instanceof NewtonCradleItem)) {
                assertTrue(item.getName(), JalraRoSurfaceView.layerType(item) >= 0);
            }
        }
    }

    @Test
    public void pictureEffectIsMadeOfTheChosenPhotosAndSaved() {
        EditActivity editor = open();
        chooseEffect(editor, "picture_paper");
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picture effect asks the picker for up to three photos.
        assertEquals(3, started.intent.getIntExtra("max_select_count", 0));
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS,
                new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")))));
        idle();
        // 20 ms of looper time let the effect build its particles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // one sheet per photo
        assertEquals(2, particles(editor).size());
        // The built-in catalogue entry keeps no paths, so the chosen photos go to the editor's own
        // item rather than the shared one.
        assertNull(JalraRoManager.findEffectByName("picture_paper").filePaths);

        PictureParticleItem loaded = (PictureParticleItem) saveAndLoad(editor).get(1);
        assertEquals("picture_paper", loaded.getName());
        assertEquals(2, loaded.filePaths.length);
        // The second saved path names an existing file.
        assertTrue(new File(loaded.filePaths[1]).exists());
    }

    @Test
    public void aLayerMovedUpIsSavedInItsNewOrder() {
        EditActivity editor = editorWithLayers(picture("photo.png"), picture("f1.png"));
        editor.onItemEdit((BaseConfigItem) editor.items.get(0));
        idle();
        ((ConfigSheetFragment) editor.getSupportFragmentManager().findFragmentByTag("config_sheet")).getView().findViewById(R.id.layer_up).performClick();
        ArrayList<JalraRoItem> loaded = saveAndLoad(editor);
        assertTrue(loaded.get(1) instanceof GifItem && loaded.get(2) instanceof PhotoItem);
    }

    @Test
    public void composedSetWithLiveEffectIsSavedAsTheLiveWallpaper() throws Exception {
        EditActivity editor = editorWithLayers(picture("photo.png"), picture("f1.png"));
        ((PhotoItem) editor.items.get(0)).posX = 0.25f;
        // The second-video button with request 31030 adds a background video item. The clip file
        // is never written, and the item is removed again before saving.
        pick(editor, R.id.second_video_button, VideoSelectorActivity.class, 31030, new File(context.getCacheDir(), "clip.mp4").getPath());
        assertTrue(((VideoFragmentItem) editor.items.get(2)).isVideoAsBackground());
        editor.items.remove(2);

        // a live effect sent by broadcast plays on the effect view
        RGBLightItem marquee = (RGBLightItem) JalraRoManager.findEffectByName("marquee");
        // The broadcast is addressed to this package only, and afterwards the effect view holds
        // exactly the marquee item from the extra.
        context.sendBroadcast(new Intent("action_change_live_effect_item").setPackage(context.getPackageName())
                .putExtra("extra_rgb_light_item", marquee));
        idle();
        assertEquals(Arrays.asList(marquee), editor.effectView.getJalraRoItems());

        ArrayList<Intent> told = new ArrayList<>();
        // Collects each changed-items broadcast the save sends; RECEIVER_NOT_EXPORTED limits the
        // receiver to this app.
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                told.add(intent);
            }
        }, new android.content.IntentFilter("action_changed_live_wallpaper_items"), Context.RECEIVER_NOT_EXPORTED);
        editor.findViewById(R.id.save).performClick();
        idle();
        // Saving closes the editor and announces the change once.
        assertTrue(editor.isFinishing());
        assertEquals(1, told.size());
        ArrayList<JalraRoItem> loaded = JalraRoManager.loadEffectList(context, 0, WallpaperPrefs.getWallpaperName(context));
        String[] classes = new String[loaded.size()];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = loaded.get(i).getClass().getSimpleName();
        }
        // The background comes first, then the photo, the frames and the marquee, in that order.
        assertArrayEquals(new String[]{"BackgroundItem", "PhotoItem", "GifItem", "RGBLightItem"}, classes);
        assertEquals(0.25f, ((PhotoItem) loaded.get(1)).posX, 0);
    }

    @Test
    public void configItemsKeepTheirSettingsThroughSaveAndLoad() throws Exception {
        String name = JalraRoManager.createDiyName();
        String dir = JalraRoManager.getEffectDir(context, name);
        // Saves a picture into a layers subfolder so the parallax item can point at that folder.
        String layers = new File(picture("layers/0.png")).getParent();
        ParallaxItem parallax = new ParallaxItem("layers");
        parallax.setFileName(layers);
        JalraRoManager.saveEffectConfig(context, dir, new ArrayList<>(Arrays.asList(parallax)));
        // the parallax entry holds no position, so the loaded one keeps the defaults
        BaseConfigItem loaded = (BaseConfigItem) JalraRoManager.loadEffectList(context, 0, name).get(0);
        // The expected values are posX 0, posZ 1, scale 1, alpha 1 and parallax offset 0.3.
        assertEquals(Arrays.asList(0f, 1f, 1f, 1f, 0.3f), Arrays.asList(loaded.posX, loaded.posZ, loaded.scale, loaded.alpha, loaded.parallaxOffsetX));
        VideoFragmentItem video = new VideoFragmentItem();
        // A video entry with only a file path loads at speed 1.
        video.readConfig(new org.json.JSONObject("{\"file_path\":\"a.mp4\"}"));
        assertEquals(1f, video.speed, 0);
    }

    /** The media store's pictures, answered from a cursor for the picker. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the projection, but each row holds one value, so the query must ask
            // for exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.gif", "/sdcard/c.jpg"}) {
                // With no selection all three paths are listed; with any selection only the GIF
                // path is.
                if (selection == null || path.endsWith(".gif")) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        /**
         * The provider only answers queries; writes change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickerListsTheMediaStoreAndReturnsTheChecked() {
        // Registered under the media authority for the picker to query.
        Robolectric.setupContentProvider(Pictures.class, "media");
        Intent intent = new Intent(context, ImageSelectorActivity.class).putExtra("max_select_count", 2)
                .putStringArrayListExtra("extra_pre_selected_pictures", new ArrayList<>(Arrays.asList("/sdcard/c.jpg")));
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        // a third check is over the limit
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.done).performClick();
        // The result lists a and c, because the check on b was refused.
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS));
        intent.putExtra("extra_image_gif", true).putExtra("max_select_count", 1);
        // With the GIF flag and a limit of one, only b.gif is listed, which is the provider's
        // answer when a selection is passed.
        assertEquals(1, ((ListView) Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get().findViewById(R.id.list)).getCount());
    }
}
