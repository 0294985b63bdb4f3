/*
 * Robolectric tests that drive the Launcher activity through its first-run guide and cling, the
 * rows of its home menu dialog, the overlay permission prompt, the restart confirmation, the boot
 * intent, the saved blurred wallpaper, icon sizing and the ranked common apps. Most tests build a
 * launcher with start(), open the menu with menu(), then act on the newest dialog through
 * tapInDialog or press from HomeTestSupport. Those helpers always act on the latest dialog, so the
 * menu is reopened before each row is tapped. Where the launcher's work runs on TaskRunner, a test
 * calls drainTaskRunner before it checks the result.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static com.model.s.launcher.HomeTestSupport.find;
import static com.model.s.launcher.HomeTestSupport.installApp;
import static com.model.s.launcher.HomeTestSupport.press;
import static com.model.s.launcher.HomeTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import com.model.s.launcher.guide.HomePageGestureGuide;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** What the launcher does around its home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    /**
     * The test application, used to read the activities started from it, its package name and its
     * private directories.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A wallpaper of one colour (Robolectric's own WallpaperManager gives none). */
    @Implements(WallpaperManager.class)
    public static class ColourWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(0xFF3366CC);
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the home screen and
     * its views exist on return.
     */
    private Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /**
     * Sends a MENU key-up straight to the launcher, which opens the home menu dialog; that dialog
     * then becomes the latest dialog for tapInDialog.
     */
    private static void menu(Launcher launcher) {
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }

    @Test
    public void firstRunShowsTheGestureGuideThenTheClingOnceWhileTheLoadingWavesPass() throws Exception {
        // Built without visible() so the loading ripple can be seen before the window shows; after
        // visible() and 2 s of main-looper time the ripple has been removed.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create().start().resume();
        Launcher launcher = controller.get();
        assertNotNull(find(launcher.mLauncherView, LauncherLoadingRippleBackground.class));
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(find(launcher.mLauncherView, LauncherLoadingRippleBackground.class));

        HomePageGestureGuide guide = find(launcher.mLauncherView, HomePageGestureGuide.class);
        guide.findViewById(R.id.home_gesture_guide_close).performClick();
        assertNull(find(launcher.mLauncherView, HomePageGestureGuide.class));
        Cling cling = find(launcher.mLauncherView, Cling.class);
        cling.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(find(launcher.mLauncherView, Cling.class));
        // Waits up to 100 × 50 ms, about 5 s, for the dismissed flag to reach the shared
        // preferences, so a flag written slightly after the cling goes away does not fail the
        // assertion below.
        for (int i = 0; i < 100 && !launcher.mSharedPrefs.getBoolean(Launcher.CLING_DISMISSED_KEY, false); i++) {
            Thread.sleep(50);
        }
        assertTrue(launcher.mSharedPrefs.getBoolean(Launcher.CLING_DISMISSED_KEY, false));

        // A second launcher in the same test reads the same preferences, so the guide is not shown
        // again; it can still be opened from the menu's Gestures row, and closing it then brings
        // no cling.
        Launcher again = start();
        assertNull(find(again.mLauncherView, HomePageGestureGuide.class));
        menu(again);
        tapInDialog("Gestures");
        find(again.mLauncherView, HomePageGestureGuide.class).findViewById(R.id.home_gesture_guide_close).performClick();
        assertNull(find(again.mLauncherView, HomePageGestureGuide.class));
        assertNull(find(again.mLauncherView, Cling.class));
    }

    @Test
    public void homeMenuOpensLauncherSettingsSystemSettingsAndTheSideMenu() {
        Launcher launcher = start();
        menu(launcher);
        // tapInDialog returns the menu dialog itself, so isShowing() being false shows that
        // picking the row closed it.
        assertFalse(tapInDialog("Launcher settings").isShowing());
        assertEquals(new ComponentName(app, LauncherSetting.class), shadowOf(app).getNextStartedActivity().getComponent());

        menu(launcher);
        tapInDialog("System settings");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        menu(launcher);
        tapInDialog("Sidebar");
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        // Back first closes the open sliding menu.
        launcher.onBackPressed();
        assertFalse(launcher.getSlidingMenu().isMenuShowing());

        menu(launcher);
        assertFalse(tapInDialog("Close").isShowing());
    }

    @Test
    public void overlayPromptOpensThePermissionScreenOrToastsWhenThereIsNone() {
        Launcher launcher = start();
        menu(launcher);
        tapInDialog("Draw over other apps");
        assertFalse(press(AlertDialog.BUTTON_POSITIVE).isShowing());
        // The permission screen is started for a result, with a package: URI that names this app.
        Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());

        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // same button now takes the toast path.
        shadowOf(app).checkActivities(true);
        menu(launcher);
        tapInDialog("Draw over other apps");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.go_to_overlay_permission_fail), ShadowToast.getTextOfLatestToast());

        menu(launcher);
        tapInDialog("Draw over other apps");
        assertFalse(press(AlertDialog.BUTTON_NEGATIVE).isShowing());
    }

    @Test
    public void restartFromTheMenuEndsTheProcessOnlyWhenConfirmed() {
        Launcher launcher = start();
        menu(launcher);
        tapInDialog("Restart launcher");
        press(AlertDialog.BUTTON_NEGATIVE);
        // ShadowProcess records a kill of the given pid instead of ending the test process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        menu(launcher);
        tapInDialog("Restart launcher");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void parallelSpaceTipsCloseOnGo() {
        Launcher launcher = start();
        menu(launcher);
        tapInDialog("Parallel space tips");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ParallelSpaceTipsDialog);
        assertFalse(tapInDialog("Go").isShowing());
    }

    @Test
    public void startedAtBootTheLauncherOffersItsSettings() {
        // The extra_boot extra set to 1 makes the launcher show a dialog offering its settings
        // right after setup.
        Robolectric.buildActivity(Launcher.class, new Intent(app, Launcher.class).putExtra("extra_boot", 1)).setup();
        assertFalse(tapInDialog("Settings").isShowing());
        assertEquals(new ComponentName(app, LauncherSetting.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    @Config(shadows = ColourWallpaper.class)
    public void startUpSavesTheBlurredWallpaperAtScreenSize() throws Exception {
        start();
        drainTaskRunner();
        // The blurred image is written to the file blur in the app's private image directory; a
        // non-zero length shows it was saved after the queued work finished.
        assertTrue(new File(app.getDir("image", Context.MODE_PRIVATE), "blur").length() > 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void iconSizeIsTheKnownScreensOrAWeightedMean() {
        start();
        assertEquals(112, LauncherAppState.getInstance(app).getDynamicGrid().getDeviceProfile().iconSizePx);
        float between = DynamicGrid.iconSizeDp(340, 560);
        assertTrue(between > 48 && between < 52);
    }

    @Test
    public void commonAppsFollowTheRankedListAmongInstalledApps() throws Exception {
        // com.example.other is not on the ranked list, and the expected order, WhatsApp before
        // Chrome, differs from the install order.
        for (String pkg : new String[] {"com.android.chrome", "com.example.other", "com.whatsapp"}) {
            installApp(pkg, null);
        }
        start();
        drainTaskRunner();
        assertEquals(Arrays.asList(new ComponentName("com.whatsapp", "com.whatsapp.Main"),
                new ComponentName("com.android.chrome", "com.android.chrome.Main")), LauncherModel.sCommonAppsCN);
    }
}
