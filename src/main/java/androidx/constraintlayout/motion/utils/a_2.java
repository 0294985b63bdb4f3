package androidx.constraintlayout.motion.utils;

/**
 * The app's own small checks.
 */
public final class a_2 {

    /** Throws when the value is null. */
    public static void e(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
