/*
 * Builds a tabbed screen from one snapshot of NotificationToolbarService's groups, taken in
 * onCreate. The first tab is a swipe-to-dismiss RecyclerView of all groups. Each group whose
 * package yields an app entry also gets a ListView tab of its notification titles, and that tab is
 * labelled with the entry.
 */
package com.model.s.notificationtoolbar;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.AllAppsList;
import com.model.s.launcher.LauncherAppState;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.notificationtoolbar.ui.NotificationGroup;
import app.notificationtoolbar.ui.SpacingItemDecoration;
import app.notificationtoolbar.ui.SwipeToDismissCallback;
import app.notificationtoolbar.ui.TabPagerHelper;
import ui.shortcut.clicks.MiscClickListener;

/**
 * The notification toolbar's full screen: the first tab lists the collected notifications by app
 * (a swipe dismisses an app's notifications), then one tab per launchable app lists its titles.
 */
public class NotificationToolbarMoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_toolbar_more);
        ViewPager pager = findViewById(R.id.notification_pager);
        TabPagerHelper tabs = new TabPagerHelper(this, findViewById(R.id.notification_tabs), pager);
        ArrayList<NotificationGroup> groups = NotificationToolbarService.groups();
        RecyclerView list = findViewById(R.id.notification_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own copy, so swipes remove rows there only. The loop below walks
        // the original snapshot, so tabs exist for every group present at creation.
        NotificationToolbarAdapter adapter = new NotificationToolbarAdapter(new ArrayList<>(groups));
        list.setAdapter(adapter);
        // 8 dp converted to pixels and truncated; at density 2.75 this is 22 px.
        list.addItemDecoration(new SpacingItemDecoration((int) (8 * getResources().getDisplayMetrics().density)));
        new ItemTouchHelper(new SwipeToDismissCallback(adapter)).attachToRecyclerView(list);
        // The layout's list becomes the first tab, ahead of any per-app page.
        tabs.addTab(null, R.id.notification_list, 0);
        for (NotificationGroup group : groups) {
            AllAppsList apps = new AllAppsList();
            apps.addPackage(this, group.getKey(), LauncherAppState.getInstance(this).getIconCache());
            // A package for which addPackage adds no entry gets no tab; its notifications appear
            // only in the first tab.
            if (apps.data.isEmpty()) {
                continue;
            }
            ArrayList<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < group.getCount(); i++) {
                titles.add(group.getNotifications().get(i).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
            }
            ListView page = new ListView(this);
            // The generated id lets the tab helper refer to this page, built in code, by id, as it
            // does the layout's list.
            page.setId(View.generateViewId());
            page.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            pager.addView(page);
            // The tab takes the package's first entry from the app list.
            tabs.addTab(apps.data.get(0), page.getId(), 0);
        }
        findViewById(R.id.notification_close).setOnClickListener(new MiscClickListener(this, 3));
    }

    /** The close button. */
    public static void handleClick(NotificationToolbarMoreActivity activity) {
        activity.finish();
    }
}
