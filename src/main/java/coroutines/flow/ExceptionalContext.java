/*
 * A CoroutineContext that carries a Throwable next to another context and forwards fold, get,
 * minusKey and plus to that delegate. The exception is reachable only through its public field,
 * and contexts produced by plus or minusKey are the delegate's results, which do not carry it.
 */
package coroutines.flow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionalContext implements CoroutineContext {

    public final Throwable exception;

    private final CoroutineContext delegate;

    public ExceptionalContext(CoroutineContext delegate, Throwable exception) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
