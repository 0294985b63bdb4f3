/*
 * Keeps the connected listener instance in a static field so the package-level helpers can read
 * and dismiss active notifications. Between a disconnect and the next connect, groups() returns an
 * empty list and cancel() does nothing.
 */
package com.model.s.notificationtoolbar;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.notificationtoolbar.ui.NotificationGroup;

/** Collects the notifications for the notification toolbar once the user lets the app read them. */
public class NotificationToolbarService extends NotificationListenerService {
    private static NotificationToolbarService sConnected;

    @Override
    public void onListenerConnected() {
        sConnected = this;
    }

    @Override
    public void onListenerDisconnected() {
        sConnected = null;
    }

    /** The active notifications by app (key: the package), the latest first; none while not connected. */
    static ArrayList<NotificationGroup> groups() {
        // The LinkedHashMap gathers each package's notifications into one group, in the order the
        // system lists them.
        LinkedHashMap<String, NotificationGroup> byApp = new LinkedHashMap<>();
        StatusBarNotification[] active = sConnected == null ? null : sConnected.getActiveNotifications();
        for (int i = 0; active != null && i < active.length; i++) {
            NotificationGroup group = byApp.get(active[i].getPackageName());
            if (group == null) {
                group = new NotificationGroup(new ArrayList<>(), active[i].getPackageName(), 0);
                byApp.put(group.getKey(), group);
            }
            group.getNotifications().add(active[i]);
            // The group's timestamp becomes its newest post time, starting from 0.
            group.setTimestamp(Math.max(group.getTimestamp(), active[i].getPostTime()));
        }
        ArrayList<NotificationGroup> groups = new ArrayList<>(byApp.values());
        // Newest group first: a package posting at 100 and 300 sorts before one posting at 200.
        groups.sort((a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        return groups;
    }

    /** Dismisses the group's notifications. */
    static void cancel(NotificationGroup group) {
        // The connection is checked on every pass, so a disconnect midway stops the loop.
        for (int i = 0; sConnected != null && i < group.getCount(); i++) {
            sConnected.cancelNotification(group.getNotifications().get(i).getKey());
        }
    }
}
