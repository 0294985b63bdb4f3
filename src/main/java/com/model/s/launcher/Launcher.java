package com.model.s.launcher;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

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
        ThemeApplyReceiver.register(this);
        for (ItemInfo item : app.getModel().loadWorkspace()) {
            if (item instanceof ShortcutInfo) {
                mWorkspace.getScreenWithId(item.screenId).addViewToCellLayout(createShortcut((ShortcutInfo) item), item);
            }
        }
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
}
