package app.state;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

public interface SuspendContinuation<T> {
    CoroutineContext getContext();

    /**
     * Resumes with Unit only, so no result value is carried.
     */
    void resume(Unit kotlinUnit);

    boolean compareAndSet(Object expected, Object update);
}
