package com.model.s.launcher.util;

import android.content.Context;

import util.LicenseState;

/**
 * App-wide queries.
 */
public final class AppUtil {

    /**
     * The purchase state: not prime unless a purchase set it.
     */
    public static boolean isPrimeUser(Context context) {
        return LicenseState.primeEnabled;
    }
}
