package v6;

/**
 * Its simple name starts the bitmap cache's log tag.
 */
public final class CacheLogTag {
}
