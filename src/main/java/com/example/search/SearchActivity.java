/*
 * Filters launchable apps by label as the user types, and starts the app that is tapped. Each text
 * change clears and refills two parallel lists: mAdapter holds the labels and mShown holds the
 * component names, so one list position indexes both. The recent-apps list is static and shared.
 * setRecentApps replaces it under the list's own lock, and readers take the same lock, so it can
 * be filled before the page opens and it outlives any single instance.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.model.s.launcher.AllAppsList;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

import ui.shortcut.clicks.MiscClickListener;
import ui.shortcut.clicks.ShortcutClickListener;

/**
 * The app search page: the apps whose name holds the typed text, or the recent apps the launcher
 * handed over while nothing is typed; a tap starts the app, the action button searches the web.
 */
public class SearchActivity extends Activity implements TextWatcher {
    /**
     * This list is static so a caller can fill it before the activity exists. Code guards it by
     * synchronizing on the list itself.
     */
    private static final ArrayList<ComponentName> sRecentApps = new ArrayList<>();
    /**
     * Runs parallel to mAdapter: entry i is the component for row i. Both lists must be cleared
     * and appended together, or a tap starts the wrong app.
     */
    private final ArrayList<ComponentName> mShown = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;
    private EditText mEdit;
    private boolean mShowRecent;

    /** Opens the page, showing the recent apps while nothing is typed and the keyboard when asked. */
    public static void startSearch(Context context, boolean showRecent, boolean showKeyboard) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("show_recent", showRecent)
                .putExtra("show_keyboard", showKeyboard).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Copies the given list. Passing null makes addAll throw.
     */
    public static void setRecentApps(List<ComponentName> apps) {
        synchronized (sRecentApps) {
            sRecentApps.clear();
            sRecentApps.addAll(apps);
        }
    }

    /** The back button. */
    public static void handleClick(SearchActivity activity) {
        activity.finish();
    }

    /** The action button: the typed text goes to a web search. */
    public static void handleActionClick(SearchActivity activity) {
        try {
            // The query is sent as typed, even when it is empty.
            activity.startActivity(new Intent(Intent.ACTION_WEB_SEARCH)
                    .putExtra(SearchManager.QUERY, activity.mEdit.getText().toString()));
        } catch (ActivityNotFoundException ignored) {
            // No browser: the button does nothing.
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mShowRecent = getIntent().getBooleanExtra("show_recent", false);
        if (getIntent().getBooleanExtra("show_keyboard", false)) {
            // This only asks for the keyboard to open when the window gains focus. Without the
            // extra, the platform default applies.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mEdit = findViewById(R.id.search_edit);
        mEdit.addTextChangedListener(this);
        findViewById(R.id.search_back).setOnClickListener(new ShortcutClickListener(this, 0));
        findViewById(R.id.search_action).setOnClickListener(new MiscClickListener(this, 0));
        ListView list = findViewById(R.id.search_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                Intent.makeMainActivity(mShown.get(position)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // Fills the list once at start, because the watcher fires only on later edits. With empty
        // text, this shows the recent apps or nothing.
        afterTextChanged(mEdit.getText());
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Trims and lower-cases with the default locale. Labels are lower-cased the same way
        // below, so "Cam" matches "Camera".
        String query = text.toString().trim().toLowerCase();
        PackageManager pm = getPackageManager();
        mShown.clear();
        mAdapter.clear();
        if (query.isEmpty()) {
            if (mShowRecent) {
                synchronized (sRecentApps) {
                    for (ComponentName app : sRecentApps) {
                        try {
                            // If getActivityInfo throws, neither the label nor the component is
                            // added, so the two lists stay aligned.
                            mAdapter.add(pm.getActivityInfo(app, 0).loadLabel(pm));
                            mShown.add(app);
                        } catch (PackageManager.NameNotFoundException ignored) {
                            // Uninstalled since: left out.
                        }
                    }
                }
            }
            return;
        }
        // Each activity the helper returns is tested in the order it returns them. A label is kept
        // when it contains the query anywhere.
        for (ResolveInfo info : AllAppsList.findActivitiesForPackage(this, null)) {
            CharSequence label = info.loadLabel(pm);
            if (label.toString().toLowerCase().contains(query)) {
                mAdapter.add(label);
                // The component is built from the resolved activity so that the tap handler can
                // start it directly with makeMainActivity.
                mShown.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
