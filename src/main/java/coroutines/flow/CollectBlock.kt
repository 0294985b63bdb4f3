package coroutines.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body ChannelFlow.collect runs in its scope: the flow sends into a channel produced in that
 * scope, and the collector receives everything sent.
 */
internal class CollectBlock(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val collector: FlowCollector<Any?>,
    private val flow: ChannelFlow<*>
) : suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // -3 asks for no channel of its own, so the default buffer is taken.
        val capacity = if (flow.capacity == -3) Channel.BUFFERED else flow.capacity
        collector.emitAll(scope.produce(flow.context, capacity) { flow.collectTo(this) })
    }
}
