package android.support.v4.media;

public final class BufferOverflowNames {
    /** Name of a buffer overflow policy numbered from 1; "null" for other values. */
    public static String nameOf(int policy) {
        if (policy == 1) return "SUSPEND";
        if (policy == 2) return "DROP_OLDEST";
        if (policy == 3) return "DROP_LATEST";
        return "null";
    }
}
