package util.pool;

import androidx.annotation.NonNull;

/**
 * Helps ensure that a recycled object is not accidentally used after being returned to a
 * pool.
 */
public abstract class ReleaseTracker {

    /** Returns a new {@link ReleaseTracker}. */
    @NonNull
    public static ReleaseTracker create() {
        return new ReleaseTrackerImpl();
    }

    ReleaseTracker() {
        // Ensure we can't be instantiated outside of this package.
    }

    /**
     * Package-private, so only code in util.pool can flip the flag.
     */
    abstract void setReleased(boolean isReleased);

    /** Throws {@link IllegalStateException} if the object has been released to a pool. */
    public abstract void throwIfReleased();

    private static final class ReleaseTrackerImpl extends ReleaseTracker {

        /**
         * volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean released;

        ReleaseTrackerImpl() {}

        @Override
        void setReleased(boolean isReleased) {
            released = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
