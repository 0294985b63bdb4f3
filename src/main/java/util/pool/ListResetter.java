/*
 * Resetter for pooled lists: clear empties each list as it is released.
 */
package util.pool;

import androidx.annotation.NonNull;

import java.util.List;

final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public final void reset(@NonNull List<T> object) {
        object.clear();
    }
}
