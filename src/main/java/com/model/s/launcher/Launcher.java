package com.model.s.launcher;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s.launcher.alive.AliveJobService;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.guide.HomePageGestureGuide;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s10.launcher.R;

import tasks.TaskRunner;

/**
 * The home screen: shows the desktop items of LauncherModel on the Workspace's pages; a tap starts
 * a shortcut's app, a long press picks the item up to drop it on another cell.
 * Holds no anonymous class: the top-level Launcher$NN classes carry the names javac would give them.
 */
public class Launcher extends AppCompatActivity
        implements ActivityContext, View.OnClickListener, View.OnLongClickListener {
    /** Default-preferences key of the time (ms) the launcher last stopped. */
    public static final String PREF_LAUNCHER_STOP_TIMES = "pref_launcher_stop_times";

    SharedPreferences mSharedPrefs;
    IconCache mIconCache;
    DragLayer mDragLayer;
    Workspace mWorkspace;
    private DeviceProfile mDeviceProfile;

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
        for (ItemInfo item : app.getModel().loadWorkspace()) {
            if (item instanceof ShortcutInfo) {
                mWorkspace.getScreenWithId(item.screenId).addViewToCellLayout(createShortcut((ShortcutInfo) item), item);
            }
        }
        setupAroundHome();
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
            try {
                startActivity(new Intent(((ShortcutInfo) v.getTag()).intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.launcher_activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        return v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), v, 0);
    }

    /** Background work, the side menu, the loading waves, the first-run tips and the boot prompt. */
    private void setupAroundHome() {
        mLauncherView = mDragLayer;
        TaskRunner.execute(new Launcher$2());
        TaskRunner.execute(new LoadCommonAppsRunnable(this, 1));
        AliveJobService.startUploadService(this);
        mSlidingMenu = new SlidingMenu(this);
        mLauncherView.addView(mSlidingMenu);
        LauncherLoadingRippleBackground ripple = new LauncherLoadingRippleBackground(this);
        mLauncherView.addView(ripple);
        ripple.post(new Launcher$39(ripple));
        if (!mSharedPrefs.getBoolean(CLING_DISMISSED_KEY, false)) {
            HomePageGestureGuide guide = new HomePageGestureGuide(this);
            guide.setOnCloseListener(new Launcher$49(this, guide, this::showFirstRunCling));
            mLauncherView.addView(guide);
        }
        // Started at boot while another app is the home: offer the settings.
        if (getIntent().getIntExtra("extra_boot", 0) == 1) {
            MaterialDialog md = new MaterialDialog(this);
            md.setMessage(getText(R.string.default_home_message));
            md.addButton(getText(R.string.default_home_settings), new Launcher$5(this, md));
            md.addButton(getText(R.string.default_home_later), new Launcher$24(md));
            md.show();
        }
    }

    void showFirstRunCling() {
        Cling cling = new Cling(this);
        cling.setOnClickListener(v -> cling.animate().alpha(0f).setDuration(250).withEndAction(
                new Launcher$111(this, cling, CLING_DISMISSED_KEY, new Launcher$112(mLauncherView, cling))));
        mLauncherView.addView(cling);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            new Launcher$41(this).run();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the background work queued so far, on the UI thread.
        if (sRestartPending) {
            sRestartPending = false;
            TaskRunner.execute(new Launcher$134(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSharedPrefs.edit().putLong(PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis()).apply();
    }

    static void access$4002() {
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
        launcher.mDragLayer.post(new Launcher$128(launcher));
    }

    static void handleSecondaryDialogClick(Launcher launcher, DialogInterface dialog) {
        dialog.dismiss();
    }

    void showParallelSpaceTips() {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(this);
        dialog.setOnGoButtonOnclickListener(new Launcher$18(dialog));
        dialog.addButton(getText(android.R.string.cancel), new Launcher$14(dialog));
        dialog.show();
    }
}
