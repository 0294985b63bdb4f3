package app.state;

import runtime.KotlinUnit;

import coroutine.CoroutineContext;

public interface SuspendContinuation<T> {
    CoroutineContext getContext();

    /**
     * Resumes with KotlinUnit only, so no result value is carried.
     */
    void resume(KotlinUnit kotlinUnit);

    boolean compareAndSet(Object obj, Object obj2);
}
