/*
 * Runs a super folder's life end to end under Robolectric against the stub server: addFolder
 * writes folder and app rows straight into the favorites table, the launcher loads them, and the
 * configuration screen turns a plain folder into a super folder whose result the launcher stores
 * back. await is the shared pump: it drains the task runner, advances the main looper and sleeps
 * in real time, so background downloads and UI updates both make progress. The last test drives
 * the catalogue loader, its HTTP client's interceptors and disk cache, the package copy and the
 * download error path directly.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.folder.FolderSuperLayout;
import com.model.s.launcher.folder.SuperFolderBgItem;
import com.lib.request.NodeBean;

import app.download.FileUtils;
import app.download.PreviewCache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import prefs.PreferenceStore;

import server.StubServer;

/** A folder made a super folder through its configuration screen, with the catalogue's background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SuperFolderTest {
    /**
     * One application per test, so the database, preferences and files written here belong to that
     * test alone.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // The server runs before any launcher or loader starts, since every test reaches the
        // catalogue at startup or directly.
        StubServer.start();
        for (int i = 0; i < 6; i++) {
            // Installs packages com.example.a0 to a5, the same components addFolder points its
            // apps at, so a folder can hold at most six resolvable apps.
            HomeTestSupport.installApp(component(i).getPackageName(), "App" + i);
        }
        // The same helper the launcher opens, so rows inserted here are what the launcher loads
        // when the activity is built.
        db = new LauncherModel.DatabaseHelper(app).getWritableDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static ComponentName component(int i) {
        return new ComponentName("com.example.a" + i, "com.example.a" + i + ".Main");
    }

    /** A folder on page 0 at (0, cellY) over spanX x spanY cells in the style, holding apps 0..count-1. */
    private long addFolder(int cellY, int spanX, int spanY, int style, int count) {
        ContentValues v = new ContentValues();
        v.put("itemType", LauncherModel.ITEM_TYPE_FOLDER);
        v.put("title", "Folder");
        v.put("expandStyle", style);
        v.put("container", LauncherModel.CONTAINER_DESKTOP);
        v.put("screen", 0);
        v.put("cellX", 0);
        v.put("cellY", cellY);
        v.put("spanX", spanX);
        v.put("spanY", spanY);
        // insert returns the new row id; the app rows below use it as their container, which is
        // what places them inside this folder.
        long id = db.insert(LauncherModel.TABLE_FAVORITES, null, v);
        for (int i = 0; i < count; i++) {
            ContentValues a = new ContentValues();
            a.put("itemType", LauncherModel.ITEM_TYPE_APPLICATION);
            a.put("title", "App" + i);
            a.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(component(i)).toUri(0));
            a.put("container", id);
            a.put("screen", 0);
            // Lays apps out three to a row inside the folder: app 4, for example, goes to cellX 1,
            // cellY 1.
            a.put("cellX", i % 3);
            a.put("cellY", i / 3);
            db.insert(LauncherModel.TABLE_FAVORITES, null, a);
        }
        return id;
    }

    /** A stream whose every read fails, as a dropped connection's does. */
    private static InputStream broken() {
        // Only read() is overridden, but InputStream's bulk reads call it for their first byte, so
        // they fail with the same IOException.
        return new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
    }

    /** Runs the UI thread and the background work until done holds. */
    private static void await(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of a 20 ms looper advance plus a 20 ms real sleep; the sleep lets other
        // threads, such as HTTP calls to the stub server, finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            HomeTestSupport.drainTaskRunner();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition that never held fails the test here.
        assertTrue(done.getAsBoolean());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFolderBecomesASuperFolderWithADownloadedBackground() throws Exception {
        // App 0 gets a solid red icon, which the pixel check at the end looks for.
        shadowOf(app.getPackageManager()).addActivityIcon(component(0), new ColorDrawable(Color.RED));
        // Starts as a 2x1 folder with expandStyle 0 and six apps; the assertions below expect 4x2
        // and EXPAND_STYLE_SUPER after configuration.
        long id = addFolder(0, 2, 1, 0, 6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderIcon icon = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAtCell(0, 0);
        // The click opens the folder; a long click on the open folder then closes it and starts
        // the configuration screen for a result.
        icon.performClick();
        assertTrue(icon.mFolder.performLongClick());
        assertNull(icon.mFolder.getParent());
        Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(FolderSuperConfigActivity.class.getName(), started.getComponent().getClassName());

        // The configuration screen is built from the exact intent the launcher started, so it
        // reads the same folder the launcher passed.
        FolderSuperConfigActivity config = Robolectric.buildActivity(FolderSuperConfigActivity.class, started).setup().get();
        // Waits until both background items have arrived and the list has laid out all eight rows,
        // which the adapter count check below relies on.
        await(() -> config.getFolderBgItems().size() == 2 && config.getBinding().configRv.getChildCount() == 8);
        RecyclerView rows = config.getBinding().configRv;
        assertEquals(8, rows.getAdapter().getItemCount());
        // A row on its way out, with no adapter position, gets no offsets.
        View leaving = new View(config);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(1, 1);
        // A holder fresh from createViewHolder has no adapter position; putting it in the private
        // mViewHolder field makes the view look like a row being removed, and each decoration must
        // cope with it without throwing.
        ReflectionHelpers.setField(params, "mViewHolder", rows.getAdapter().createViewHolder(rows, 0));
        leaving.setLayoutParams(params);
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            rows.getItemDecorationAt(i).getItemOffsets(new Rect(), leaving, rows, new RecyclerView.State());
        }
        View root = config.getWindow().getDecorView();
        ((View) HomeTestSupport.withText(root, "4x2").getParent()).performClick();
        assertEquals(4, config.getFolderSuperLayout().getSpanX());
        assertEquals(2, config.getFolderSuperLayout().getSpanY());
        HomeTestSupport.withText(root, "Swipe to open").performClick();
        assertTrue(config.getSwipeOpenGesture());
        // The row at adapter position 6 is the background whose files are expected under
        // res/super_folder_bg/blue.
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        await(() -> config.getFolderBgItem() != null);
        File dir = new File(app.getExternalFilesDir(null), "res/super_folder_bg/blue");
        assertEquals(dir.getAbsolutePath(), config.getFolderBgItem().filePath);
        // The preview image is written separately from the package, so this waits for that file
        // before checking the tile.
        await(() -> new File(app.getExternalFilesDir(null), "res/preview/bluev=1/Blue.png").exists());

        View tile = rows.findViewHolderForAdapterPosition(6).itemView;
        // The tile's background turns into a bitmap once its preview has loaded.
        await(() -> tile.getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, config.getFolderSuperLayout().getBinding().superFolderBgLt.getVisibility());
        config.getBinding().ok.performClick();
        assertTrue(config.isFinishing());
        // Robolectric does not carry a result between activities on its own, so the
        // configuration's result intent is handed to the launcher by hand.
        shadowOf(launcher).receiveResult(started, Activity.RESULT_OK, shadowOf(config).getResultIntent());
        // Runs the work the launcher posts while handling the result; the icon at (0, 0) is then
        // looked up again rather than reusing the old reference.
        shadowOf(Looper.getMainLooper()).idle();
        FolderIcon superIcon = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAtCell(0, 0);
        FolderInfo info = superIcon.getFolderInfo();
        assertEquals(id, info.id);
        assertEquals(4, info.spanX);
        assertEquals(2, info.spanY);
        assertEquals(FolderInfo.EXPAND_STYLE_SUPER, info.expandStyle);
        FolderSuperLayout card = superIcon.mSuperLayout;
        RecyclerView cells = card.getBinding().superFolderRv;
        // The card's background layer shows once its image has loaded, and 4x2 gives eight cells.
        await(() -> card.getBinding().superFolderBgLt.getVisibility() == View.VISIBLE && cells.getChildCount() == 8);
        assertNotNull(card.getBinding().superFolderBg.getDrawable());
        assertEquals(View.VISIBLE, card.getBinding().superFolderBgRb.getVisibility());
        assertEquals(8, card.getBinding().superFolderRv.getAdapter().getItemCount());
        assertTrue(card.getSwiperOpen());
        // App 0's red icon shows over the card's background.
        BubbleTextView first = (BubbleTextView) cells.findViewHolderForAdapterPosition(0).itemView;
        Bitmap shot = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(shot));
        // Samples the first cell's horizontal centre and its icon's vertical centre, offsetting by
        // the list's and the cell's positions plus the top padding. NATIVE graphics mode makes
        // draw produce real pixels.
        assertEquals(Color.RED, shot.getPixel(cells.getLeft() + first.getLeft() + first.getWidth() / 2,
                cells.getTop() + first.getTop() + first.getPaddingTop() + first.getIcon().getBounds().height() / 2));
        // Reads back from the database, not the view: item 0 is cast to FolderInfo, so the folder
        // has to be the first item loadWorkspace returns.
        FolderInfo stored = (FolderInfo) LauncherAppState.getInstance(app).getModel().loadWorkspace().get(0);
        assertEquals(FolderInfo.EXPAND_STYLE_SUPER, stored.expandStyle);
        assertEquals(2, stored.spanY);
    }

    @Test
    public void superFoldersOnTheDesktop() throws Exception {
        // A 4x1 super folder with six apps above a 4x2 one with three, so the first overflows its
        // four cells and the second has empty cells.
        long row = addFolder(0, 4, 1, FolderInfo.EXPAND_STYLE_SUPER, 6);
        long twoRows = addFolder(1, 4, 2, FolderInfo.EXPAND_STYLE_SUPER, 3);
        // A raw nine-patch background from the catalogue's package, unpacked where a download would go.
        File dir = new File(app.getExternalFilesDir(null), "res/super_folder_bg/frame");
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/data/launcher/super_folder_bg/frame.zip"))) {
            // getNextEntry positions the stream at the first entry's data, and only that entry is
            // copied.
            zip.getNextEntry();
            Files.copy(zip, new File(dir, "bg.9.png").toPath());
        }
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        // Each folder's background lives under the key super_folder_bg_ plus its id, as JSON with
        // the directory and the image file's name.
        prefs.putString("super_folder_pref_name", "super_folder_bg_" + twoRows,
                "{\"filePath\":\"" + dir + "\",\"bg_name\":\"bg.9.png\"}");
        // Malformed JSON for the first folder: the two getters below must answer null and false
        // rather than throw.
        prefs.putString("super_folder_pref_name", "super_folder_bg_" + row, "{not json");
        assertNull(FolderSuperConfigActivity.getSuperFolderBgItem((int) row, app));
        assertFalse(FolderSuperConfigActivity.isSuperFolderSwipeOpenGesture((int) row, app));

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderIcon first = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAtCell(0, 0);
        FolderIcon second = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAtCell(0, 1);
        RecyclerView cells = first.mSuperLayout.getBinding().superFolderRv;
        // The awaited counts, 4 and 8, match spanX times spanY of the two folders.
        await(() -> cells.getChildCount() == 4 && second.mSuperLayout.getBinding().superFolderRv.getChildCount() == 8);
        // A super folder draws its card instead of the ordinary expand layout, which is therefore
        // GONE.
        assertEquals(View.GONE, first.mExpandLayout.getVisibility());

        // Four cells, the last a stack of the items that do not fit: it opens the folder.
        cells.getChildAt(1).performClick();
        assertEquals(component(1), shadowOf(app).getNextStartedActivity().getComponent());
        // The overflow stack starts no activity; the folder opens in the drag layer instead.
        cells.getChildAt(3).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(launcher.mDragLayer, first.mFolder.getParent());
        // A long click on an app cell starts a system drag, which ShadowWindowManagerGlobal
        // records as its clip data.
        assertTrue(cells.getChildAt(0).performLongClick());
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        // An empty cell opens the folder; the nine-patch stretches over the card.
        second.mSuperLayout.getBinding().superFolderRv.getChildAt(5).performClick();
        assertSame(launcher.mDragLayer, second.mFolder.getParent());
        ImageView bg = second.mSuperLayout.getBinding().superFolderBg;
        assertTrue(bg.getDrawable() instanceof NinePatchDrawable);
        assertEquals(ImageView.ScaleType.FIT_XY, bg.getScaleType());

        // Cancel leaves the configuration without a result; a start with no folder set ends at once.
        FolderSuperConfigActivity.sFolderInfo = first.getFolderInfo();
        ActivityController<FolderSuperConfigActivity> cancelled = Robolectric.buildActivity(FolderSuperConfigActivity.class).setup();
        cancelled.get().getBinding().cancel.performClick();
        assertTrue(cancelled.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled.get()).getResultCode());
        cancelled.destroy();
        assertTrue(Robolectric.buildActivity(FolderSuperConfigActivity.class).setup().get().isFinishing());
    }

    /** Records what the catalogue delivers: "result" (the cache) or "upgrade" (the server) with the first package. */
    static class Recorder implements PreviewCache.UpgradeCallback<SuperFolderBgItem> {
        /**
         * Calls are kept in arrival order, which the assertions index into.
         */
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public void onUpgrade(ArrayList<NodeBean<SuperFolderBgItem>> nodes) {
            // Only the first node's download_url is recorded; an empty list would throw
            // IndexOutOfBoundsException here.
            calls.add("upgrade " + nodes.get(0).resources.download_url);
        }

        @Override
        public void onResult(ArrayList<NodeBean<SuperFolderBgItem>> nodes) {
            calls.add("result " + nodes.get(0).resources.download_url);
        }
    }

    @Test
    public void catalogueFromTheCacheThenTheServerThroughTheInterceptors() throws Exception {
        String blue = StubServer.start() + "launcher/super_folder_bg/blue.zip";
        Recorder recorder = new Recorder();
        PreviewCache.PreviewLoader.Companion.loadBgResources(app, recorder, SuperFolderBgItem.class);
        // On the first load the cache is empty, so nothing is delivered before the server answers.
        assertTrue(recorder.calls.isEmpty());
        await(() -> recorder.calls.size() == 1);
        assertEquals("upgrade " + blue, recorder.calls.get(0));
        // After the server's answer, the catalogue version is stored as 1 under
        // super_folder_bg_cfgversion.
        assertEquals(1, app.getSharedPreferences("req_pref_name", 0).getInt("super_folder_bg_cfgversion", 0));
        PreviewCache.PreviewLoader.Companion.loadBgResources(app, recorder, SuperFolderBgItem.class);
        // The second load delivers the cached catalogue synchronously, since it is checked without
        // awaiting; the server's refresh then arrives as the third call.
        assertEquals("result " + blue, recorder.calls.get(1));
        await(() -> recorder.calls.size() == 3);

        // The app's client: platform headers and user agent go out, a fresh answer is cached stale at once.
        Method build = PreviewCache.PreviewLoader.Companion.getClass().getDeclaredMethod("buildHttpClient", Context.class);
        build.setAccessible(true);
        OkHttpClient client = (OkHttpClient) build.invoke(PreviewCache.PreviewLoader.Companion, app);
        // Every client the loader builds shares one disk cache.
        assertSame(client.cache(), ((OkHttpClient) build.invoke(PreviewCache.PreviewLoader.Companion, app)).cache());
        Request request = new Request.Builder().url(StubServer.start() + "launcher/super_folder_bg.json").build();
        byte[] catalogue = Files.readAllBytes(new File("stubs/data/launcher/super_folder_bg.json").toPath());
        try (Response online = client.newCall(request).execute()) {
            Request sent = online.networkResponse().request();
            assertEquals("android", sent.header("platform"));
            assertEquals(Build.MODEL, sent.header("device_model"));
            assertTrue(sent.header("User-Agent").startsWith(app.getPackageName() + "/"));
            // The stored answer carries max-age=0, so it is cached but already stale: online calls
            // go back to the network, and the offline path further down still serves it.
            assertEquals("public,max-age=0", online.header("Cache-Control"));
            assertArrayEquals(catalogue, online.body().bytes());
        }
        // A text answer the decoder cannot decode passes on as it came.
        OkHttpClient text = client.newBuilder().addNetworkInterceptor(chain ->
                chain.proceed(chain.request()).newBuilder().header("Content-Type", "text/plain").build()).build();
        try (Response plain = text.newCall(request).execute()) {
            assertArrayEquals(catalogue, plain.body().bytes());
        }
        // A text answer that breaks off while read fails the call instead of passing on a spent body.
        OkHttpClient cut = client.newBuilder().cache(null).addNetworkInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            answer.close();
            return answer.newBuilder().header("Content-Type", "text/plain")
                    .body(ResponseBody.create(MediaType.get("text/plain"), -1, Okio.buffer(Okio.source(broken())))).build();
        }).build();
        try {
            cut.newCall(request).execute();
            fail();
        } catch (IOException expected) {
        }
        // So does a package copy that breaks off, and a package the server lacks reports an error.
        Method copy = Arrays.stream(FileUtils.class.getDeclaredMethods()).filter(m -> m.getName().startsWith("copyStream")).findFirst().get();
        try {
            copy.invoke(FileUtils.INSTANCE, broken(), new FileOutputStream(new File(app.getCacheDir(), "part.zip")));
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final.
        boolean[] failed = {false};
        // The server has no none.zip, so the download has to end in onError, which the await below
        // waits for.
        PreviewCache.PreviewLoader.Companion.loadPreview(app, StubServer.start() + "launcher/super_folder_bg/none.zip",
                new File(app.getCacheDir(), "none"), new PreviewCache.DownloadCallback() {
                    @Override
                    public void onSuc() {
                    }

                    @Override
                    public void onProgress() {
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                });
        await(() -> failed[0]);
        // Offline, the cached answer serves.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        try (Response offline = client.newCall(request).execute()) {
            assertEquals(200, offline.code());
            assertNull(offline.networkResponse());
            assertEquals("public, only-if-cached, max-stale=2592000", offline.header("Cache-Control"));
            assertArrayEquals(catalogue, offline.body().bytes());
        }
    }
}
