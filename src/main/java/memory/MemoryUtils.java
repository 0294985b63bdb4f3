package memory;

/**
 * The last memory trim level the app was told about (ComponentCallbacks2.TRIM_MEMORY_*).
 */
public final class MemoryUtils {
    public static int level;
}
