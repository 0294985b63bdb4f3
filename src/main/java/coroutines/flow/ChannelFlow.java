/*
 * Base for flows that carry a coroutine context, a buffer capacity and an overflow mode, with
 * subclasses supplying values by sending them into a SendChannel through collectTo. collect wraps
 * the caller's continuation in a ScopeCoroutine and starts a CollectBlock built from the collector
 * and this flow, while toString reports only the settings that differ from EmptyCoroutineContext,
 * -3 and 1.
 */
package coroutines.flow;

import com.android.billingclient.api.GeneralUtils;

import kotlin.Unit;

import java.util.ArrayList;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class ChannelFlow<T> implements Flow {

    public final CoroutineContext context;
    public final int capacity;
    public final int onBufferOverflow;

    public ChannelFlow(CoroutineContext context, int capacity, int onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    protected abstract Object collectTo(SendChannel<? super T> scope, Continuation<? super Unit> c);

    @Override
    public final Object collect(FlowCollector collector, Continuation c) {
        CollectBlock block = new CollectBlock(null, collector, this);
        ScopeCoroutine scope = new ScopeCoroutine<>(c.getContext(), c);

        // The coroutine is started with the caller's own context, taken from the continuation.
        Object result = GeneralUtils.startUndispatched(scope, scope, block);

        // Any result other than COROUTINE_SUSPENDED is collapsed to Unit so the caller sees a
        // finished collect; the suspension marker passes through so the caller suspends.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    @Override
    public String toString() {
        ArrayList<String> parts = new ArrayList<>(4);

        if (context != EmptyCoroutineContext.INSTANCE) {
            parts.add("context=" + context);
        }

        if (capacity != -3) {
            parts.add("capacity=" + capacity);
        }

        if (onBufferOverflow != 1) {
            parts.add("onBufferOverflow=".concat(android.support.v4.media.BufferOverflowNames.nameOf(onBufferOverflow)));
        }

        // With only capacity 64 set this yields e.g. "SomeFlow[capacity=64]".
        return this.getClass().getSimpleName() + '[' + CollectionsKt.joinToString(parts, ", ", "", "", -1, "...", null) + ']';
    }
}
