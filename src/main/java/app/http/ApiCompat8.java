/*
 * Starts a service through startForegroundService, so the started service must soon call
 * startForeground.
 */
package app.http;

import android.content.Context;
import android.content.Intent;

public final class ApiCompat8 {
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
