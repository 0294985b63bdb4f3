/*
 * Robolectric tests of jobs started from the home screen: adding a shortcut action through the
 * long-press add menu and choosing which browser it opens, opening and closing the app drawer in
 * its background styles, badge-count broadcasts, and adding a widget that needs configuring.
 * Before each test, three launchable apps are installed, and only two of them also resolve http
 * links. The helpers find icons by title across the pages of a workspace or drawer, find the app
 * chooser in the drag layer, and drive the add menu, returning the intent the launcher starts for
 * a result. Tests feed results back with receiveResult and advance the main looper with idle()
 * before they assert. Persistence is checked by destroying the launcher and building a new one,
 * which reloads the home screen.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.model.s.launcher.dialog.ChooseAppsLayout;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;


import java.time.Duration;

/** Choosing an app, the drawer, missed-count badges and adding widgets, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The test application, used for the package manager, broadcasts and the activities started
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        // Installed before the launcher starts, so these apps take the first row of the first home
        // page, and the shortcut and widget added later land on the next row.
        install("alpha", "Alpha", true);
        install("beta", "Beta", true);
        install("gamma", "Gamma", false);
    }

    /** A launchable app; a browser also opens web links. */
    private void install(String name, String label, boolean browser) {
        ComponentName component = HomeTestSupport.installApp("com.example." + name, label);
        if (browser) {
            // An ACTION_VIEW filter with the DEFAULT category and the http scheme makes this
            // activity resolve web-link intents; Gamma gets none, so the chooser later lists two
            // apps.
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("http");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, web);
        }
    }

    private static void idle() {
        // Advances the main looper's clock by 2 s, so animations and delayed posts started by the
        // previous step have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Checks each page's shortcuts-and-widgets container for a BubbleTextView whose text equals
     * title exactly, returning the first match or null; each child of pages must be a CellLayout,
     * or the cast throws. Works for both the workspace and the drawer's content.
     */
    private static View find(ViewGroup pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = ((CellLayout) pages.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof BubbleTextView && ((BubbleTextView) child).getText().toString().equals(title)) {
                    return child;
                }
            }
        }
        return null;
    }

    private static ChooseAppsLayout chooser(Launcher launcher) {
        // Looks only at direct children of the drag layer; a null result is how the tests confirm
        // the chooser was dismissed.
        for (int i = 0; i < launcher.mDragLayer.getChildCount(); i++) {
            if (launcher.mDragLayer.getChildAt(i) instanceof ChooseAppsLayout) {
                return (ChooseAppsLayout) launcher.mDragLayer.getChildAt(i);
            }
        }
        return null;
    }

    /** Long-presses the first page and picks a row of the add menu. */
    private static Intent pickFromAddMenu(Launcher launcher, int row) {
        // The long-press must be handled, or the test fails here; row 0 of the popup is the
        // shortcut pick and row 1 the widget pick, as the tests use them.
        assertTrue(launcher.mWorkspace.getScreenWithId(0).performLongClick());
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(row);
        return shadowOf(launcher).getNextStartedActivityForResult().intent;
    }

    @Test
    public void shortcutActionAddedThenTappedLetsChooseTheAppAndSetItAsDefault() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        Intent pick = pickFromAddMenu(launcher, 0);
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        Intent createShortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.tools", "Web");
        // The picked create-shortcut activity comes back as the result, and the launcher then
        // starts that same component for a result to create the shortcut.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, createShortcut);
        ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(createShortcut.getComponent(), create.intent.getComponent());
        // The created shortcut carries the name Web and a view intent for an http URL, the kind of
        // intent that Alpha and Beta resolve.
        shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Web")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com"))));
        idle();
        View web = find(launcher.mWorkspace, "Web");
        // cellY 1 puts it on the second row, below the installed apps.
        assertEquals(1, ((ItemInfo) web.getTag()).cellY);

        // Alpha and Beta open links, Gamma does not.
        web.performClick();
        ChooseAppsLayout chooser = chooser(launcher);
        ListView list = chooser.findViewById(R.id.choose_apps_list);
        assertEquals(2, list.getAdapter().getCount());
        ((CheckBox) chooser.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        // Position 1 in the two-row list is Beta, as the started component below shows.
        list.performItemClick(null, 1, 1);

        assertEquals("com.example.beta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertNull(chooser(launcher));
        // With set default checked, the shortcut takes the chosen app's label.
        assertEquals("Beta", ((BubbleTextView) web).getText().toString());
        // Destroying and rebuilding the activity reloads the workspace, so the shortcut at cell
        // (0, 1) proves that the chosen app was saved.
        controller.pause().stop().destroy();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        ShortcutInfo kept = (ShortcutInfo) restarted.mWorkspace.getScreenWithId(0).getChildAtCell(0, 1).getTag();
        assertEquals("com.example.beta", kept.intent.getComponent().getPackageName());
    }

    @Test
    public void allAppsButtonOpensTheDrawerAndBackClosesIt() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AppsCustomizeTabHost drawer = launcher.mAppsCustomizeTabHost;
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.INVISIBLE, launcher.mWorkspace.getVisibility());
        assertEquals(View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        // Blur style: the reveal background shows, the pages draw none.
        assertEquals(View.VISIBLE, drawer.mRevealView.getVisibility());
        // In the default blur style the drawer pages have a ColorDrawable of colour 0.
        assertEquals(0, ((ColorDrawable) launcher.mAppsCustomizeContent.getPageAt(0).getBackground()).getColor());
        find(launcher.mAppsCustomizeContent, "Gamma").performClick();
        assertEquals("com.example.gamma", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        FolderInfo folder = new FolderInfo();
        View folderView = new View(launcher);
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).addViewToCellLayout(folderView, folder);
        launcher.removeFolderFromDrawer(folder, folderView);
        idle();
        assertNull(folderView.getParent());

        launcher.onBackPressed();
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
        assertEquals(1f, launcher.mWorkspace.getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        // No state animation is left referenced once the drawer has closed.
        assertNull(launcher.mStateAnimation);

        // Another style: the pages draw their background and the reveal hides.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_drawer_bg_color_style", "Light").apply();
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertEquals(View.INVISIBLE, drawer.mRevealView.getVisibility());
        assertEquals(launcher.getColor(R.color.apps_customize_page_bg),
                ((ColorDrawable) launcher.mAppsCustomizeContent.getPageAt(0).getBackground()).getColor());
    }

    @Test
    public void drawerOpensWithoutAnimationsOrWithoutTheCircle() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // ValueAnimator's duration scale and Launcher.isCircle are static, so the finally block
        // restores them for the tests that run after this one.
        try {
            // A scale of 0 makes animators finish at once, covering the path where the drawer
            // opens with no animation.
            ValueAnimator.setDurationScale(0);
            launcher.findViewById(R.id.all_apps_button).performClick();
            idle();
            assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
            assertEquals(View.INVISIBLE, launcher.mWorkspace.getVisibility());
            launcher.onBackPressed();
            idle();
            assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());

            ValueAnimator.setDurationScale(1);
            // With isCircle false the drawer opens without the circular reveal and ends fully
            // opaque.
            Launcher.isCircle = false;
            launcher.findViewById(R.id.all_apps_button).performClick();
            idle();
            assertEquals(View.INVISIBLE, launcher.mWorkspace.getVisibility());
            assertEquals(1f, launcher.mAppsCustomizeTabHost.getAlpha(), 0f);
        } finally {
            ValueAnimator.setDurationScale(1);
            Launcher.isCircle = true;
        }
    }

    @Test
    public void badgeBroadcastMarksTheAppsIconsEverywhere() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A folder with id 42 holding an Alpha shortcut, its container set to that id, is put on
        // the first page at cellY 2 with a plain View, so the badge must reach icons inside
        // folders as well.
        FolderInfo folder = new FolderInfo();
        folder.id = 42;
        ShortcutInfo inFolder = new ShortcutInfo();
        inFolder.intent = new Intent().setClassName("com.example.alpha", "com.example.alpha.Main");
        inFolder.container = folder.id;
        folder.contents.add(inFolder);
        folder.cellY = 2;
        launcher.mWorkspace.getScreenWithId(0).addViewToCellLayout(new View(launcher), folder);

        // The badge extras name both the package and the class; after the broadcast is handled,
        // the count 3 appears on the workspace icon, the drawer icon and the folder entry, while
        // Beta stays at 0.
        app.sendBroadcast(new Intent(Launcher.ACTION_BADGE_COUNT_UPDATE).putExtra("badge_count", 3)
                .putExtra("badge_count_package_name", "com.example.alpha")
                .putExtra("badge_count_class_name", "com.example.alpha.Main"));
        idle();

        assertEquals(3, ((ShortcutInfo) find(launcher.mWorkspace, "Alpha").getTag()).badgeCount);
        assertEquals(3, ((ShortcutInfo) find(launcher.mAppsCustomizeContent, "Alpha").getTag()).badgeCount);
        assertEquals(3, inFolder.badgeCount);
        assertEquals(0, ((ShortcutInfo) find(launcher.mWorkspace, "Beta").getTag()).badgeCount);
    }

    @Test
    public void widgetPickedFromTheMenuIsConfiguredPlacedAndBoundAgainAfterRestart() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.alpha", "com.example.alpha.Clock");
        provider.configure = new ComponentName("com.example.alpha", "com.example.alpha.ClockSetup");
        // One pixel wider than a cell, so the widget needs a span of 2 cells.
        provider.minWidth = launcher.getDeviceProfile().cellWidthPx + 1;
        shadowOf(manager).addInstalledProvider(provider);
        // The host hands out id 7 on the next allocation, which the pick intent then carries.
        shadowOf(launcher.mAppWidgetHost).setAppWidgetIdToAllocate(7);

        Intent pick = pickFromAddMenu(launcher, 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        assertEquals(7, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The id is bound to the provider before the pick result is returned; because
        // provider.configure is set, the launcher then starts that configure activity for a
        // result.
        shadowOf(manager).bindAppWidgetId(7, provider.provider);
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, result);
        Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(provider.configure, configure.getComponent());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, result);
        idle();

        // Two cells wide, on the second row: the installed apps fill the first.
        View widget = launcher.mWorkspace.getScreenWithId(0).getChildAtCell(1, 1);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        assertEquals(7, info.appWidgetId);
        assertEquals(2, info.spanX);
        // The pending add is cleared once the widget is placed.
        assertNull(launcher.mPendingAddInfo);

        // A cancelled configuration adds nothing.
        shadowOf(launcher.mAppWidgetHost).setAppWidgetIdToAllocate(8);
        pick = pickFromAddMenu(launcher, 1);
        shadowOf(manager).bindAppWidgetId(8, provider.provider);
        result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, result);
        configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The configure step is cancelled, so id 8 is not placed.
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_CANCELED, result);
        idle();
        // The first page still holds 5 views after the cancelled attempt, and the pending add is
        // cleared there as well.
        assertEquals(5, launcher.mWorkspace.getScreenWithId(0).getShortcutsAndWidgets().getChildCount());
        assertNull(launcher.mPendingAddInfo);

        // After a restart the saved widget is bound again from its stored id 7 and shown as an
        // AppWidgetHostView on the first page.
        controller.pause().stop().destroy();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        AppWidgetHostView bound = (AppWidgetHostView) restarted.mWorkspace.getScreenWithId(0).getChildAtCell(0, 1);
        assertNotNull(bound);
        assertEquals(7, bound.getAppWidgetId());
    }
}
