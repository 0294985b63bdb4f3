/*
 * Tests two video layers under Robolectric, a video item shown as the background of the effect
 * scene and a video wallpaper layer, plus the retry after a video fails to load. The shadow
 * MediaPlayer plays the clip, and each test drives the same lifecycle calls a device would make.
 * Tasks posted to the main looper run only when a test idles it, so every check on a player's
 * state comes after such an idle. The players list fills as players are created, and its last
 * entry is the player in current use.
 */
package livevideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoFragmentItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import effect.overlay.EffectLayerHolder;
import effect.overlay.EffectRenderer;
import effect.overlay.JalraRoManager;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoLayersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in order of creation, so a size difference counts new players
     * and the last element is the newest.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private String video;

    @Before
    public void clip() {
        video = new File(context.getCacheDir(), "clip.mp4").getPath();
        FileHelper.writeFile(video, "video");
        // Gives the clip path a duration of 10000 ms and a preparation delay of 0, so preparing
        // ends as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void videoFragmentPlaysAsBackgroundInTheEffectScene() {
        // The checked scale comes from these values: a view height of 1920 over a video height of
        // 1280 gives 1.5.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        VideoFragmentItem item = new VideoFragmentItem();
        // a saved set names its video relative to the set's folder
        item.resourcePath = context.getCacheDir().getPath();
        item.setFilePath("clip.mp4");
        item.enableVideoAsBackground();
        EffectRenderer renderer = new EffectRenderer(context);
        renderer.setItems(new ArrayList<>(Collections.singletonList(item)));
        // The renderer callbacks run in the order a GL view calls them: create, then a size of
        // 1080 by 1920, then one frame.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        // Runs the tasks posted to the main looper; the assertions on the player below depend on
        // them having run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(video, item.getFilePath());
        // a background fills the view's height and cannot be edited
        assertEquals(1920f / 1280, item.scale, 1e-6);
        assertFalse(((VideoRenderer) renderer.getWrappers().get(0).getEffect()).isEditMode());
        // The player is paused and then resumed rather than replaced.
        renderer.hideWrappers();
        assertFalse(players.get(0).isPlaying());
        renderer.showWrappers();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void videoWallpaperPlaysOnItsSurfaceAtItsSpeedAndResumes() throws Exception {
        String name = "video";
        // The layer finds its video through the wallpaper preferences, under a key that ends with
        // the effect name.
        r4.WallpaperPrefs.getPrefs(context).edit().putString("pref_effect_file_paths_" + name, video).commit();
        new File(JalraRoManager.getEffectDir(context, name)).mkdirs();
        // The speed in cfg.txt must survive the round trip through the layer's toJson.
        FileHelper.writeFile(JalraRoManager.getEffectDir(context, name) + "/cfg.txt", "{\"speed\":1.5}");
        JalraRoItem item = JalraRoManager.loadEffectList(context, 2, name).get(0);
        EffectLayerHolder holder = new EffectLayerHolder(context, 12, item);
        VideoPlayer layer = (VideoPlayer) holder.getEffect();
        assertEquals(1.5, new JSONObject(layer.toJson()).getDouble("speed"), 0);

        Surface surface = new Surface(new SurfaceTexture(1));
        holder.onSurfaceHolderChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        });
        holder.onSurfaceCreated();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        // SystemClock.sleep moves Robolectric's clock forward 3000 ms, and the shadow player's
        // position advances with the clock while it plays.
        SystemClock.sleep(3000);
        holder.onHidden();
        holder.onIdle();
        // END is the state after release, so hiding and then going idle frees the player rather
        // than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        holder.onSurfaceCreated();
        shadowOf(Looper.getMainLooper()).idle();
        // a new player, started where the last one stopped
        MediaPlayer next = players.get(players.size() - 1);
        assertNotSame(player, next);
        assertTrue(next.isPlaying());
        // Allows 50 ms either way around the 3000 ms played before the release.
        assertEquals(3000, next.getCurrentPosition(), 50);
        holder.onRelease();
        // Releasing the holder also ends the second player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(next).getState());
    }

    @Test
    public void aVideoThatCannotBeReadIsTriedAgainWithANewPlayer() {
        // players refuse calls out of their state, as a device's do
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // With ASSERT, a call the player's current state does not allow fails the test with an
            // AssertionError instead of passing unnoticed.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        String broken = new File(context.getCacheDir(), "broken.mp4").getPath();
        FileHelper.writeFile(broken, "video");
        // setDataSource on this path throws the IOException, so the first attempt to load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
        r4.WallpaperPrefs.getPrefs(context).edit().putString("pref_effect_file_paths_broken", broken).commit();
        new File(JalraRoManager.getEffectDir(context, "broken")).mkdirs();
        EffectLayerHolder holder = new EffectLayerHolder(context, 12, JalraRoManager.loadEffectList(context, 2, "broken").get(0));
        holder.onSurfaceCreated();
        int made = players.size();
        holder.onSurfaceCreated();
        // No looper idling comes between the two calls; the second onSurfaceCreated alone must
        // create exactly one new player.
        assertEquals(made + 1, players.size());
    }
}
