package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.model.s.launcher.alive.AliveJobService;
import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s.launcher.dialog.ChooseAppsLayout;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.guide.HomePageGestureGuide;
import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.model.launcher.widget.rahmen.PhotoFrameActivity;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s.widget.SettingWidgetView;
import com.model.s.widget.search.SelectSearchStyleActivity;
import com.model.s10.launcher.R;
import com.reveal.widget.RevealBackgroundView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.WallpaperDetailPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import bean.FavoriteItem;
import bean.ThemeItem;
import searchstyle.SearchStyleStore;
import tasks.TaskRunner;

/**
 * The home screen: shows the desktop items of LauncherModel on the Workspace's pages; a tap starts
 * a shortcut's app, a long press picks the item up to drop it on another cell.
 * Holds no anonymous class: the top-level Launcher$NN classes carry the names javac would give them.
 */
public class Launcher extends AppCompatActivity
        implements ActivityContext, View.OnClickListener, View.OnLongClickListener, AndroidFragmentApplication.Callbacks {
    /** Default-preferences key of the time (ms) the launcher last stopped. */
    public static final String PREF_LAUNCHER_STOP_TIMES = "pref_launcher_stop_times";

    SharedPreferences mSharedPrefs;
    IconCache mIconCache;
    DragLayer mDragLayer;
    Workspace mWorkspace;
    private DeviceProfile mDeviceProfile;

    // The drawer, missed-count badges, choosing an app and adding widgets.
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int APPWIDGET_HOST_ID = 1024;
    /** The broadcast an app sends its missed count with (extras badge_count, badge_count_package_name, badge_count_class_name). */
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final int DRAWER_TRANSITION_DURATION = 300;
    /** The drawer opens with a circle growing from the all-apps button; off, it only fades in. */
    static boolean isCircle = true;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    SearchDropTargetBar mSearchDropTargetBar;
    AnimatorSet mStateAnimation;
    AppWidgetManager mAppWidgetManager;
    AppWidgetHost mAppWidgetHost;
    /** Where the item being added goes (container and screen). */
    ItemInfo mPendingAddInfo;
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    private ListPopupWindow mAddMenu;
    private final BadgeCountReceiver mBadgeReceiver = new BadgeCountReceiver(this);

    // First-run tips, dialogs, restart, keep-alive, common apps, settings and the side menu.
    /** mSharedPrefs key set once the first-run tips are dismissed. */
    static final String CLING_DISMISSED_KEY = "cling_workspace.dismissed";
    /** Set from the settings screen: the launcher's process restarts when the home screen shows next. */
    static boolean sRestartPending;
    ViewGroup mLauncherView;
    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mDeviceProfile = app.getDynamicGrid().getDeviceProfile();
        mIconCache = app.getIconCache();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        setupDrawerBadgesAndWidgets();
        ThemeApplyReceiver.register(this);
        for (ItemInfo item : app.getModel().loadWorkspace()) {
            if (item instanceof ShortcutInfo) {
                mWorkspace.getScreenWithId(item.screenId).addViewToCellLayout(createShortcut((ShortcutInfo) item), item);
            } else if (item instanceof FolderInfo) {
                CellLayout page = mWorkspace.getScreenWithId(item.screenId);
                page.addViewToCellLayout(FolderIcon.fromXml(R.layout.folder_icon, this, page, (FolderInfo) item), item);
            } else if (item instanceof LauncherAppWidgetInfo) {
                mWorkspace.post(new BindAppWidgetRunnable(this, (LauncherAppWidgetInfo) item));
            }
        }
        setupAroundHome();
        setupSidebarAndWidgets();
        BlurWallpaperProvider.getInstance(this).updateAsync();
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, mWorkspace, false);
        view.applyFromShortcutInfo(info, mIconCache);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ShortcutInfo) {
            if (showChooseApps(v)) {
                return;
            }
            try {
                startActivity(new Intent(((ShortcutInfo) v.getTag()).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.launcher_activity_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof CellLayout) {
            return showAddMenu((CellLayout) v);
        }
        if (!(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        return v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), v, 0);
    }

    // ---- The drawer, missed-count badges, choosing an app and adding widgets ----

    private void setupDrawerBadgesAndWidgets() {
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        mAppsCustomizeTabHost = findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = mAppsCustomizeTabHost.mContent;
        AllAppsList apps = new AllAppsList();
        apps.addPackage(this, null, mIconCache);
        apps.data.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        mAppsCustomizeContent.setApps(apps.data);
        findViewById(R.id.all_apps_button).setOnClickListener(v -> showAllApps(ValueAnimator.areAnimatorsEnabled()));
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        IntentFilter filter = new IntentFilter(ACTION_BADGE_COUNT_UPDATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBadgeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBadgeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBadgeReceiver);
        unregisterReceiver(mSearchWidgetReceiver);
        mAppWidgetHost.stopListening();
    }

    /** The live wallpaper's libGDX host ended its app; the launcher stays. */
    @Override
    public void exit() {
    }

    @Override
    public void onBackPressed() {
        if (mAppsCustomizeTabHost.getVisibility() == View.VISIBLE) {
            showWorkspace(ValueAnimator.areAnimatorsEnabled(), null);
        } else if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }

    /** A new state animation replacing the running one: the progress runs from, to over both views. */
    private AnimatorSet newStateAnimation(float from, float to, boolean animated) {
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }
        ValueAnimator progress = ValueAnimator.ofFloat(from, to).setDuration(animated ? DRAWER_TRANSITION_DURATION : 0);
        progress.addUpdateListener(new DrawerTransitionUpdateListener(this, mWorkspace, mAppsCustomizeTabHost));
        mStateAnimation = new AnimatorSet();
        mStateAnimation.play(progress);
        return mStateAnimation;
    }

    /** Opens the drawer over the workspace; animated, its background grows from the all-apps button. */
    void showAllApps(boolean animated) {
        if (mAppsCustomizeTabHost.getVisibility() == View.VISIBLE) {
            return;
        }
        Workspace fromView = mWorkspace;
        AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        AnimatorSet stateAnimation = newStateAnimation(0f, 1f, animated);
        if (!animated) {
            stateAnimation.addListener(new DrawerInstantOpenListener(this, toView, fromView, false));
            dispatchOnLauncherTransitionStart(fromView, false, false);
            dispatchOnLauncherTransitionStart(toView, false, false);
            toView.post(new StartStateAnimationRunnable(this, stateAnimation));
            return;
        }
        View button = findViewById(R.id.all_apps_button);
        RevealBackgroundView reveal = toView.mRevealView;
        reveal.setCenter(button.getX() + button.getWidth() / 2f, button.getY() + button.getHeight() / 2f);
        reveal.setVisibility(View.VISIBLE);
        View page = mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage());
        for (View layered : new View[] {reveal, page, toView.mTabContainer}) {
            if (layered != null) {
                layered.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
        stateAnimation.addListener(isCircle ? new DrawerRevealOpenEndListener(this, fromView, toView, toView.mTabContainer.getBackground(),
                reveal, page, toView.mTabContainer, mAppsCustomizeContent) : new DrawerOpenEndListener(this, fromView, toView));
        toView.post(new DrawerOpenStartRunnable(this, stateAnimation, fromView, toView));
    }

    /** Closes the drawer back to the workspace; onCompleteRunnable runs once it is gone. */
    void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        if (mAppsCustomizeTabHost.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimatorSet stateAnimation = newStateAnimation(1f, 0f, animated);
        stateAnimation.addListener(new DrawerCloseEndListener(this, mAppsCustomizeTabHost, mWorkspace, onCompleteRunnable));
        mSearchDropTargetBar.showSearchBar();
        dispatchOnLauncherTransitionStart(mAppsCustomizeTabHost, animated, true);
        dispatchOnLauncherTransitionStart(mWorkspace, animated, true);
        mWorkspace.post(new StartStateAnimationRunnable(this, stateAnimation));
    }

    /** A view takes part in a drawer transition: it shows at its start state, on a hardware layer when animated. */
    void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        v.setVisibility(View.VISIBLE);
        if (animated) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        setTransitionProgress(this, v, toWorkspace ? 1f : 0f);
    }

    /** The transition is over for the view: it takes its end state; the workspace hides under the open drawer. */
    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        v.setLayerType(View.LAYER_TYPE_NONE, null);
        setTransitionProgress(this, v, toWorkspace ? 0f : 1f);
        if (v == mWorkspace && !toWorkspace) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /** The drawer has closed: its state animation is done with. */
    static void clearStateAnimation(Launcher launcher) {
        launcher.mStateAnimation = null;
    }

    /** One step of the drawer transition: progress 0 shows the workspace, 1 the drawer, whose circle grows with it. */
    static void setTransitionProgress(Launcher launcher, View view, float progress) {
        if (view == launcher.mWorkspace) {
            view.setAlpha(1f - progress);
            return;
        }
        view.setAlpha(progress);
        launcher.mAppsCustomizeTabHost.mRevealView.setProgress(isCircle ? progress : 1f);
    }

    /** Fades the folder's view out of the drawer, then takes the folder off the drawer's pages (RemoveDrawerFolderListener). */
    void removeFolderFromDrawer(FolderInfo info, View folderView) {
        folderView.animate().alpha(0f).setListener(new RemoveDrawerFolderListener(info, this));
    }

    /**
     * A tapped shortcut that names no app lists the apps able to open its intent to pick one
     * (ChooseAppItemClickListener); false when fewer than two can, and the shortcut starts as it is.
     */
    private boolean showChooseApps(View shortcutView) {
        Intent intent = ((ShortcutInfo) shortcutView.getTag()).intent;
        if (intent.getComponent() != null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        HashSet<String> packages = new HashSet<>();
        for (ResolveInfo handler : pm.queryIntentActivities(intent, 0)) {
            List<ResolveInfo> main = AllAppsList.findActivitiesForPackage(this, handler.activityInfo.packageName);
            if (packages.add(handler.activityInfo.packageName) && !main.isEmpty()) {
                apps.add(new AppInfo(pm, main.get(0), mIconCache));
            }
        }
        if (apps.size() < 2) {
            return false;
        }
        ChooseAppsLayout chooser = (ChooseAppsLayout) getLayoutInflater().inflate(R.layout.choose_apps_layout, mDragLayer, false);
        chooser.setApps(apps, new ChooseAppItemClickListener(this, apps, chooser, shortcutView));
        mDragLayer.addView(chooser);
        return true;
    }

    /** A long press on a page offers to add a shortcut or a widget to it (AddMenuItemClickListener). */
    private boolean showAddMenu(CellLayout page) {
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = LauncherModel.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = page.mScreenId;
        mAddMenu = new ListPopupWindow(this);
        mAddMenu.setAnchorView(page);
        mAddMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[] {getString(R.string.add_menu_action), getString(R.string.add_menu_widget),
                        getString(R.string.add_menu_parallax_widget), getString(R.string.add_menu_setting_widget),
                        getString(R.string.add_menu_search_widget), getString(R.string.add_menu_clock_widget)}));
        mAddMenu.setOnItemClickListener(new AddMenuItemClickListener(this));
        mAddMenu.show();
        return true;
    }

    /** The system lists the apps' shortcut actions; the one picked is created and added. */
    void pickActionInLowSdk() {
        mAddMenu.dismiss();
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
    }

    /** A new widget id; the system lists the widgets to bind to it, the one picked is configured and added. */
    void pickWidgetInLowSdk() {
        mAddMenu.dismiss();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetHost.allocateAppWidgetId());
        startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == RESULT_OK) {
            startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK) {
            completeAddShortcut(data);
        } else if (requestCode == REQUEST_SUPER_FOLDER_CONFIG && resultCode == RESULT_OK) {
            completeSuperFolderConfig(data);
        } else if (requestCode == REQUEST_TOOLBOX && resultCode == RESULT_OK) {
            completeToolbox(data);
        } else if (requestCode == REQUEST_PICK_PHOTO_FRAME && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS);
            if (!paths.isEmpty()) {
                startActivity(new Intent(this, PhotoFrameActivity.class).setData(Uri.fromFile(new File(paths.get(0)))));
            }
        } else if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode != RESULT_OK) {
                if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                mWorkspace.post(new CancelAddAppWidgetRunnable(resultCode, this));
                return;
            }
            if (requestCode == REQUEST_PICK_APPWIDGET) {
                mPendingAddWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
                if (mPendingAddWidgetInfo.configure != null) {
                    startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                            .setComponent(mPendingAddWidgetInfo.configure)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_CREATE_APPWIDGET);
                    return;
                }
            }
            AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId, mPendingAddWidgetInfo);
            mWorkspace.post(new CompleteAddAppWidgetRunnable(appWidgetId, resultCode, layout, this));
        }
    }

    /** The first free cells of the page for the span, or null with a toast when the page is full. */
    private int[] findSpaceOrToast(CellLayout page, int spanX, int spanY) {
        int[] cell = page.findVacantCell(spanX, spanY);
        if (cell == null) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
        }
        return cell;
    }

    /** Puts the shortcut an app's shortcut action returned on the pending page and stores it. */
    private void completeAddShortcut(Intent data) {
        CellLayout page = mWorkspace.getScreenWithId(mPendingAddInfo.screenId);
        int[] cell = findSpaceOrToast(page, 1, 1);
        if (cell != null) {
            ShortcutInfo info = new ShortcutInfo();
            info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            info.mIcon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            info.container = mPendingAddInfo.container;
            info.screenId = mPendingAddInfo.screenId;
            info.cellX = cell[0];
            info.cellY = cell[1];
            LauncherModel.addItemToDatabase(this, info);
            page.addViewToCellLayout(createShortcut(info), info);
        }
        exitSpringLoadedDragModeDelayed(cell != null, false);
    }

    /** Puts the bound widget on the page's first free cells for its minimum size and stores it. */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo info) {
        CellLayout page = mWorkspace.getScreenWithId(screenId);
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, LauncherModel.ITEM_TYPE_APPWIDGET);
        item.spanX = Math.max(1, Math.min((int) mDeviceProfile.numColumns, (int) Math.ceil(info.minWidth / (double) mDeviceProfile.cellWidthPx)));
        item.spanY = Math.max(1, Math.min((int) mDeviceProfile.numRows, (int) Math.ceil(info.minHeight / (double) mDeviceProfile.cellHeightPx)));
        int[] cell = findSpaceOrToast(page, item.spanX, item.spanY);
        if (cell == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        item.container = container;
        item.screenId = screenId;
        item.cellX = cell[0];
        item.cellY = cell[1];
        LauncherModel.addItemToDatabase(this, item);
        page.addViewToCellLayout(hostView, item);
    }

    /**
     * Ends an add: the pending item is forgotten and an open drawer closes, after a short delay (a
     * longer one when extended) when the item was added so that it shows, at once otherwise.
     */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        mPendingAddInfo = null;
        mPendingAddWidgetInfo = null;
        mWorkspace.postDelayed(() -> showWorkspace(true, null), successfulDrop ? (extendedDelay ? 600 : 300) : 0);
    }

    /** Shows a stored widget on its page; onCreate posts it (BindAppWidgetRunnable) after the shortcuts. */
    void bindAppWidget(LauncherAppWidgetInfo item) {
        if (item.appWidgetId < -1) {
            bindKKWidget(item);
            return;
        }
        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(item.appWidgetId);
        mWorkspace.getScreenWithId(item.screenId).addViewToCellLayout(mAppWidgetHost.createView(this, item.appWidgetId, info), item);
    }

    /** Background work, the side menu, the loading waves, the first-run tips and the boot prompt. */
    private void setupAroundHome() {
        mLauncherView = mDragLayer;
        TaskRunner.execute(new BuildWallpaperBlurRunnable());
        TaskRunner.execute(new LoadCommonAppsRunnable(this, 1));
        AliveJobService.startUploadService(this);
        mSlidingMenu = new SlidingMenu(this);
        mLauncherView.addView(mSlidingMenu);
        LauncherLoadingRippleBackground ripple = new LauncherLoadingRippleBackground(this);
        mLauncherView.addView(ripple);
        ripple.post(new StartLoadingRippleRunnable(ripple));
        if (!mSharedPrefs.getBoolean(CLING_DISMISSED_KEY, false)) {
            showGestureGuide(this::showFirstRunCling);
        }
        // Started at boot while another app is the home: offer the settings.
        if (getIntent().getIntExtra("extra_boot", 0) == 1) {
            MaterialDialog md = new MaterialDialog(this);
            md.setMessage(getText(R.string.default_home_message));
            md.addButton(getText(R.string.default_home_settings), new DefaultHomeSettingsClickListener(this, md));
            md.addButton(getText(R.string.default_home_later), new DefaultHomeLaterClickListener(md));
            md.show();
        }
    }

    /** The gesture guide; closing it runs next (the first-run cling, or nothing when asked from the menu). */
    void showGestureGuide(Runnable next) {
        HomePageGestureGuide guide = new HomePageGestureGuide(this);
        guide.setOnCloseListener(new GestureGuideCloseListener(this, guide, next));
        mLauncherView.addView(guide);
    }

    void showFirstRunCling() {
        Cling cling = new Cling(this);
        cling.setOnClickListener(v -> cling.animate().alpha(0f).setDuration(250).withEndAction(
                new DismissClingRunnable(this, cling, CLING_DISMISSED_KEY, new RemoveClingViewRunnable(mLauncherView, cling))));
        mLauncherView.addView(cling);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            new ShowHomeMenuRunnable(this).run();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the background work queued so far, on the UI thread.
        if (sRestartPending) {
            sRestartPending = false;
            TaskRunner.execute(new KillProcessOnUiThreadRunnable(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSharedPrefs.edit().putLong(PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis()).apply();
    }

    static void requestRestart() {
        sRestartPending = true;
    }

    void showOverlayPermissionDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.overlay_permission_message)
                .setPositiveButton(R.string.overlay_permission_go, new OverlayPermissionClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new OverlayPermissionClickListener(this, 1)).show();
    }

    static void handleLauncherDialogClick(Launcher launcher, DialogInterface dialog) {
        new OverlayPermissionClickListener(launcher, 2).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    void showRestartDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.setting_restart_message)
                .setPositiveButton(R.string.setting_restart, new LauncherDialogClickListener(0, this))
                .setNegativeButton(android.R.string.cancel, new LauncherDialogClickListener(1, this)).show();
    }

    /** Restart now: analytics is told, then the process ends and the system starts the home again. */
    static void handlePrimaryDialogClick(Launcher launcher, DialogInterface dialog) {
        dialog.dismiss();
        launcher.mDragLayer.post(new KillProcessRunnable(launcher));
    }

    static void handleSecondaryDialogClick(Launcher launcher, DialogInterface dialog) {
        dialog.dismiss();
    }

    void showParallelSpaceTips() {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(this);
        dialog.setOnGoButtonOnclickListener(new ParallelSpaceGoClickListener(dialog));
        dialog.addButton(getText(android.R.string.cancel), new ParallelSpaceCancelClickListener(dialog));
        dialog.show();
    }

    // ---- The home menu's toolbox, photo frame and notification screen ----

    static final int REQUEST_TOOLBOX = 21;
    static final int REQUEST_PICK_PHOTO_FRAME = 22;

    /** The toolbox's choice opens in the store: a wallpaper in its pager, a theme in its details, none ("More") the themes tab. */
    private void completeToolbox(Intent data) {
        FavoriteItem wallpaper = (FavoriteItem) data.getSerializableExtra("wallpaper_item");
        ThemeItem theme = (ThemeItem) data.getSerializableExtra("theme_item");
        if (wallpaper != null) {
            WallpaperDetailPagerActivity.start(this, new ArrayList<>(Collections.singletonList(wallpaper)), 0);
        } else if (theme != null) {
            ThemeDetailActivity.start(this, theme);
        } else {
            KKStoreTabHostActivity.launch("THEME", this, true, 0);
        }
    }

    /** Takes an app's missed count from the badge broadcast to show it on the app's icons (BadgeCountUpdateRunnable). */
    static class BadgeCountReceiver extends BroadcastReceiver {
        private final Launcher mLauncher;

        BadgeCountReceiver(Launcher launcher) {
            mLauncher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("badge_count_package_name") + "/" + intent.getStringExtra("badge_count_class_name");
            mLauncher.mWorkspace.post(new BadgeCountUpdateRunnable(mLauncher, flag, intent.getIntExtra("badge_count", 0)));
        }
    }

    // ---- Folders shown inline on the desktop ----

    /** Shows the folder's items over the desktop; a tap beside them closes it. */
    void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.mFolder;
        if (folder.getParent() == null) {
            mDragLayer.addView(folder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Makes a folder of the shortcut dropped on another and that one, stored like the others. Its
     * style-0 grid is two cells wide with its name under it, so it takes 2x2 cells: from the
     * target's cell when they are free there, else the first free ones of the page.
     */
    boolean addFolder(CellLayout page, View target, View dragged) {
        ViewGroup from = (ViewGroup) dragged.getParent();
        int index = from.indexOfChild(dragged);
        from.removeView(dragged);
        page.getShortcutsAndWidgets().removeView(target);
        ShortcutInfo first = (ShortcutInfo) target.getTag();
        int[] cell = page.isVacant(first.cellX, first.cellY, 2, 2) ? new int[] {first.cellX, first.cellY}
                : findSpaceOrToast(page, 2, 2);
        if (cell == null) {
            page.addViewToCellLayout(target, first);
            from.addView(dragged, index);
            return false;
        }
        FolderInfo info = new FolderInfo();
        info.container = LauncherModel.CONTAINER_DESKTOP;
        info.screenId = page.mScreenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        info.spanX = 2;
        info.spanY = 2;
        LauncherModel.addItemToDatabase(this, info);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, page, info);
        page.addViewToCellLayout(icon, info);
        icon.onDrop(first);
        icon.onDrop((ShortcutInfo) dragged.getTag());
        return true;
    }

    // ---- Super folders ----

    static final int REQUEST_SUPER_FOLDER_CONFIG = 20;

    /** Opens the super-folder configuration screen for the folder. */
    void startSuperFolderConfig(FolderInfo info) {
        FolderSuperConfigActivity.sFolderInfo = info;
        startActivityForResult(new Intent(this, FolderSuperConfigActivity.class), REQUEST_SUPER_FOLDER_CONFIG);
    }

    /**
     * The configuration's result (extras folder_id, spanX, spanY): the folder moves to the first free
     * cells of its page that hold the chosen grid and shows from now on as a super folder.
     */
    void completeSuperFolderConfig(Intent data) {
        int id = data.getIntExtra("folder_id", -1);
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            CellLayout page = (CellLayout) mWorkspace.getChildAt(i);
            ViewGroup items = page.getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                if (items.getChildAt(j).getTag() instanceof FolderInfo && ((FolderInfo) items.getChildAt(j).getTag()).id == id) {
                    FolderInfo info = (FolderInfo) items.getChildAt(j).getTag();
                    items.removeViewAt(j);
                    int spanX = data.getIntExtra("spanX", info.spanX);
                    int spanY = data.getIntExtra("spanY", info.spanY);
                    int[] cell = findSpaceOrToast(page, spanX, spanY);
                    if (cell != null) {
                        info.cellX = cell[0];
                        info.cellY = cell[1];
                        info.spanX = spanX;
                        info.spanY = spanY;
                        info.expandStyle = FolderInfo.EXPAND_STYLE_SUPER;
                        LauncherModel.updateItemInDatabase(this, info);
                    }
                    page.addViewToCellLayout(FolderIcon.fromXml(R.layout.folder_icon, this, page, info), info);
                    return;
                }
            }
        }
    }

    // ---- The sidebar, the launcher's own widgets and the search page ----

    /** The launcher's own widgets are stored as widgets under these negative ids (-1 is no widget); search widgets also below -5, one id each. */
    static final int KK_WIDGET_PARALLAX = -2;
    static final int KK_WIDGET_SETTING = -3;
    static final int KK_WIDGET_SEARCH = -4;
    static final int KK_WIDGET_CLOCK = -5;
    static final String ACTION_CREATE_SEARCH_WIDGET_VIEW = "action_create_search_widget_view";
    private final SearchWidgetReceiver mSearchWidgetReceiver = new SearchWidgetReceiver(this);

    /** The sidebar goes into the side menu; the search widget's style screen is listened to. */
    private void setupSidebarAndWidgets() {
        mSlidingMenu.addView(getLayoutInflater().inflate(R.layout.sidebar_custom, mSlidingMenu, false));
        IntentFilter filter = new IntentFilter(ACTION_CREATE_SEARCH_WIDGET_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSearchWidgetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSearchWidgetReceiver, filter);
        }
    }

    /** The search page shows the common apps as its recent ones. */
    public void setRecentAppsToSearchPage() {
        synchronized (LauncherModel.sCommonAppsCN) {
            SearchActivity.setRecentApps(LauncherModel.sCommonAppsCN);
        }
    }

    /**
     * Add-menu rows past the system's two: 0 the parallax wallpapers, 1 the settings icon, 2 the search widget (its style is
     * asked first, under a new id below every own widget's so that each search widget keeps its own), 3 the clock and weather.
     */
    void addKKWidget(int row) {
        mAddMenu.dismiss();
        if (row == 2) {
            int[] id = {KK_WIDGET_CLOCK};
            mWorkspace.mapOverItems(false, (info, view) -> {
                if (info instanceof LauncherAppWidgetInfo) {
                    id[0] = Math.min(id[0], ((LauncherAppWidgetInfo) info).appWidgetId);
                }
            });
            startActivity(new Intent(this, SelectSearchStyleActivity.class).putExtra("appWidgetId", id[0] - 1)
                    .putExtra("is_drop_widget", true));
            return;
        }
        placeKKWidget(row == 0 ? KK_WIDGET_PARALLAX : row == 1 ? KK_WIDGET_SETTING : KK_WIDGET_CLOCK);
    }

    /** Puts a widget of the launcher's own on the pending page's first free cells (4x2, 1x1, 4x1 or for the clock 4x2) and stores it. */
    void placeKKWidget(int id) {
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(id, LauncherModel.ITEM_TYPE_APPWIDGET);
        item.spanX = id == KK_WIDGET_SETTING ? 1 : (int) mDeviceProfile.numColumns;
        item.spanY = id == KK_WIDGET_PARALLAX || id == KK_WIDGET_CLOCK ? 2 : 1;
        int[] cell = findSpaceOrToast(mWorkspace.getScreenWithId(mPendingAddInfo.screenId), item.spanX, item.spanY);
        if (cell != null) {
            item.container = mPendingAddInfo.container;
            item.screenId = mPendingAddInfo.screenId;
            item.cellX = cell[0];
            item.cellY = cell[1];
            LauncherModel.addItemToDatabase(this, item);
            bindKKWidget(item);
        }
        exitSpringLoadedDragModeDelayed(cell != null, false);
    }

    /** Shows a widget of the launcher's own on its page; a long press picks it up like an icon. */
    void bindKKWidget(LauncherAppWidgetInfo item) {
        View view;
        if (item.appWidgetId == KK_WIDGET_PARALLAX) {
            view = getLayoutInflater().inflate(R.layout.parallax_wallpaper_widget, null);
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (item.appWidgetId == KK_WIDGET_SETTING) {
            SettingWidgetView setting = new SettingWidgetView(this, null);
            setting.bubbleView.setOnClickListener(this);
            view = setting;
        } else if (item.appWidgetId == KK_WIDGET_CLOCK) {
            view = getLayoutInflater().inflate(R.layout.digital_clock_widget, null);
        } else {
            boolean google = "google_style".equals(new SearchStyleStore(this).getStyle(item.appWidgetId));
            view = getLayoutInflater().inflate(google ? R.layout.search_widget_google : R.layout.search_widget_enhanced, null);
            view.setOnClickListener(v -> SearchActivity.startSearch(this, true, true));
        }
        view.setOnLongClickListener(this);
        mWorkspace.getScreenWithId(item.screenId).addViewToCellLayout(view, item);
    }

    /** Places the search widget once its style is chosen (SelectSearchStyleActivity's broadcast). */
    static class SearchWidgetReceiver extends BroadcastReceiver {
        private final Launcher mLauncher;

        SearchWidgetReceiver(Launcher launcher) {
            mLauncher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("is_drop_widget", false) && mLauncher.mPendingAddInfo != null) {
                mLauncher.placeKKWidget(intent.getIntExtra("appWidgetId", KK_WIDGET_SEARCH));
            }
        }
    }
}
