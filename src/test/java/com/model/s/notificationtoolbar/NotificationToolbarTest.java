/*
 * Drives the notification screen end to end under Robolectric. A started listener service is fed
 * notifications through its shadow, and the screen's list, tabs, pager, swipe callback and close
 * button are then checked against them. The first test covers grouping by app, labels taken from
 * installed apps, one tab per launchable app and dismissal by swipe. The second test reaches the
 * same screen through the launcher's menu. Each test connects the service before posting, and lays
 * the list out before reading rows, because a RecyclerView has no child views until it is measured
 * and laid out.
 */
package com.model.s.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.HomeTestSupport;
import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notificationtoolbar.ui.SwipeToDismissCallback;

/** The notification toolbar's screen over the notifications its listener service collects. */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a posted notification that uses the package as both package and op package. It has no
     * tag, uid and pid 0, the current user, no group override and the given post time; only the
     * title is set on the notification itself.
     */
    private StatusBarNotification post(String pkg, int id, String title, long time) {
        Notification notification = new Notification.Builder(app, "toolbar").setContentTitle(title).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, time);
    }

    @Test
    public void collectedNotificationsAreGroupedByAppTabbedAndSwipedAway() {
        ComponentName alpha = HomeTestSupport.installApp("com.example.alpha", "Alpha");
        // Sets the installed package's label so its row and tab read Alpha. Beta is never
        // installed, so its row falls back to the package name and it gets no tab.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.alpha").applicationInfo.nonLocalizedLabel = "Alpha";
        NotificationToolbarService service = Robolectric.setupService(NotificationToolbarService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification(post("com.example.alpha", 1, "Lunch?", 100));
        shadowOf(service).addActiveNotification(post("com.example.beta", 2, "Build passed", 200));
        shadowOf(service).addActiveNotification(post("com.example.alpha", 3, "Dinner?", 300));

        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("3 notifications", ((TextView) list.getChildAt(0)).getText().toString());
        // Alpha's newest post (300) is later than beta's (200), so alpha's row comes first. The
        // row counts both of alpha's notifications and shows the title posted at time 100.
        assertEquals("Alpha (2): Lunch?", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("com.example.beta (1): Build passed", ((TextView) list.getChildAt(2)).getText().toString());

        // The All tab, then one for the launchable app; a tab opens its page.
        ViewGroup tabs = screen.findViewById(R.id.notification_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Alpha", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_text)).getText().toString());
        tabs.getChildAt(1).performClick();
        ViewPager pager = screen.findViewById(R.id.notification_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // Page 1 lists only alpha's two notifications.
        assertEquals(2, ((ListView) pager.getChildAt(1)).getAdapter().getCount());

        // The header does not swipe; a swiped app row dismisses its notifications.
        SwipeToDismissCallback swipe = new SwipeToDismissCallback((NotificationToolbarAdapter) list.getAdapter());
        // Zero movement flags mean the header row cannot be swiped.
        assertEquals(0, swipe.getMovementFlags(list, list.getChildViewHolder(list.getChildAt(0))));
        // Swiping the alpha row cancels both of its notifications, leaving only beta's active.
        swipe.onSwiped(list.getChildViewHolder(list.getChildAt(1)), ItemTouchHelper.END);
        assertEquals(1, service.getActiveNotifications().length);
        // Lays the list out again so the rows rebind to the smaller data set.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("1 notifications", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // The header plus beta's row.
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.notification_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theHomeMenuOpensTheScreenListingTwoNotifications() {
        NotificationToolbarService service = Robolectric.setupService(NotificationToolbarService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification(post("com.example.alpha", 1, "Lunch?", 100));
        shadowOf(service).addActiveNotification(post("com.example.beta", 2, "Build passed", 200));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Releasing the menu key on the launcher opens the home menu, whose Notifications entry
        // starts the screen; the started intent is then used to build it.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        HomeTestSupport.tapInDialog("Notifications");
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("2 notifications", ((TextView) list.getChildAt(0)).getText().toString());
        // No app is installed here, so both rows show package names, and beta's post time 200
        // beats alpha's 100 for first place.
        assertEquals("com.example.beta (1): Build passed", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("com.example.alpha (1): Lunch?", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
