/*
 * Static wrappers that look up one notification channel, query a content resolver with a bundle of
 * arguments, register an exported broadcast receiver and clear a decoded bitmap's config.
 */
package app.http;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

public final class ApiCompat7 {
    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        // Looks up the channel by a fixed ID string, so it finds only a channel created under that
        // exact ID.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static Cursor queryContent(ContentResolver resolver, Uri url, String[] projection, Bundle queryArgs) {
        // The null argument means the query gets no cancellation signal.
        return resolver.query(url, projection, queryArgs, null);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
