/*
 * Singleton continuation with an empty context that ignores resumption.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

final class EmptyContinuation implements Continuation<Object> {

    public static final EmptyContinuation instance = new EmptyContinuation();

    private EmptyContinuation() {}

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
    } // nop
}
