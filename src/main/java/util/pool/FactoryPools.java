package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for creating commonly used object pools.
 */
public final class FactoryPools {

    /**
     * Shared no-op resetter. Its Object type lets create2 cast it to any Resetter<T>.
     */
    private static final Resetter<Object> emptyResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a new synchronized pool of the given size that uses the {@link Factory} as the
     * allocator and does not reset entries.
     *
     * @param <T> The type of pooled entry.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create2(int size,
                                                            @NonNull final Factory<T> factory) {
        // Synchronized, so acquire and release may come from several threads. size must be
        // positive, since the androidx pool rejects zero or less.
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        // An unchecked cast through Resetter<?>. The no-op reset never uses the object's type.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) emptyResetter;

        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Returns a new pool for {@link java.util.List ArrayLists} that clears
     * entries when they are returned to the pool.
     *
     * @param <T> The type of objects contained in the list.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createList() {
        // Holds at most 20 idle lists. A release beyond that returns false and the list is not
        // kept.
        return new FactoryPool<List<T>>(new Pools.SynchronizedPool<List<T>>(20),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new ListResetter<T>());
    }

    /**
     * Wraps a pool: an empty acquire allocates through the factory, and release resets the object
     * before storing it.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {

        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty pool is not an error. A fresh object is created, so acquire returns null
            // only if the factory does.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(FACTORY_POOLS_TAG, Log.VERBOSE)) {
                    Log.v(FACTORY_POOLS_TAG, "Created new " + result.getClass());
                }
            }
            // Cleared on every acquire, fresh or reused, so throwIfReleased passes while the
            // caller holds the object.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Flagged and reset even when the pool is full and release returns false.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseTracker().setReleased(true /*isReleased*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Interface for defining objects that have a {@link ReleaseTracker} so that they can ensure objects
     * have not been accidentally reused after being returned to a pool.
     */
    public interface Poolable {
        /**
         * Returns a {@link ReleaseTracker} that can be used to help
         * ensure that objects are not accidentally reused after being returned to a pool.
         */
        @NonNull
        ReleaseTracker getReleaseTracker();
    }

    /**
     * An interface to allocate and reset pooled objects.
     *
     * @param <T> The type of pooled object.
     */
    public interface Factory<T> {
        /** Allocate and return a new object. */
        T create();
    }

    /**
     * An interface to reset objects being returned to a pool.
     *
     * @param <T> The type of pooled object.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    private static final String FACTORY_POOLS_TAG = "FactoryPools";
}
