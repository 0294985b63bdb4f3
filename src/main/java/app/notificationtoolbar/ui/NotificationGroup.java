/*
 * Holds a group of status-bar notifications together with a key and a timestamp; only the
 * timestamp can be changed after construction.
 */
package app.notificationtoolbar.ui;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public final class NotificationGroup {
    private ArrayList<StatusBarNotification> notifications;
    private String key;
    private long timestamp;

    public NotificationGroup(ArrayList<StatusBarNotification> notifications, String key, long timestamp) {
        // The caller's list is kept rather than copied, so later changes to that list show up in
        // getNotifications and getCount.
        this.notifications = notifications;
        this.key = key;
        this.timestamp = timestamp;
    }

    public final ArrayList<StatusBarNotification> getNotifications() {
        return notifications;
    }

    public final String getKey() {
        return key;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getCount() {
        return notifications.size();
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
