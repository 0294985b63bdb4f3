package edge;

/**
 * The side a crop handle moves first and the side that follows it.
 */
public final class SidePair {
    public Side primary;
    public Side secondary;

    public SidePair(Side primary, Side secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
