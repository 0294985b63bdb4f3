package com.model.s.launcher.util;

/** Helpers for the data strings of the launcher's actions. */
public class GestureActionUtil {
    /** Splits "package/class" into its parts. */
    public static String[] initStringData(String data) {
        return data.split("/");
    }
}
