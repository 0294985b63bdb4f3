package androidx.constraintlayout.motion.utils;

/**
 * The app's own small checks.
 */
public final class NullChecks {

    /** Throws when the value is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
