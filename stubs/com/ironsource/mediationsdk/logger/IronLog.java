// Stand-in for ironSource's IronLog: writes the message as a log line.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronLog {
    public void info(String message) {
        Log.i("IronLog", message);
    }

    public void verbose(String message) {
        Log.v("IronLog", message);
    }
}
