// Stand-in for an internal Google Mobile Ads logger (version-bound name, not served): a log line.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbzt {
    public static void zzh(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
