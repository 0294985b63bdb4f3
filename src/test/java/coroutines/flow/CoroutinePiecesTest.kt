/*
 * Checks three small helpers. A ChannelFlow subclass whose collectTo sends 1 to 100 into its
 * SendChannel must yield all of them in order when collected as a Flow. A line sequence is fed
 * through a collector. A suppressor attaches a closing exception to a primary one.
 */
package coroutines.flow

import app.text.LineCollector
import app.text.LineReaderSequence
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import util.android.throwable.AndroidThrowableSuppressor

class CoroutinePiecesTest {
    class Numbers(capacity: Int, overflow: Int) : ChannelFlow<Int>(EmptyCoroutineContext, capacity, overflow) {
        override suspend fun collectTo(scope: SendChannel<in Int>) {
            for (i in 1..100) scope.send(i)
        }
    }

    @Test
    fun channelFlowDeliversEverythingSentInOrder() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val flow = Numbers(-3, 1) as Flow<Int>
        assertEquals((1..100).toList(), flow.toList())
        assertEquals((1..100).toList(), (Numbers(0, 1) as Flow<Int>).toList())
        // With capacity -3 and overflow 1 the string lists no settings, while capacity 0 with
        // overflow 2 names both; the test pins this mapping.
        assertEquals("Numbers[]", flow.toString())
        assertEquals("Numbers[capacity=0, onBufferOverflow=DROP_OLDEST]", Numbers(0, 2).toString())
    }

    @Test
    fun linesAndSuppressedExceptions() {
        // The blank line must come back as an empty string, and the final c counts as a line
        // without a trailing newline.
        val lines = LineReaderSequence("a\nb\n\nc".reader().buffered())
        val collected = ArrayList<String>()
        lines.forEach(LineCollector(collected))
        assertEquals(listOf("a", "b", "", "c"), collected)

        val cause = IllegalStateException("write")
        val closing = java.io.IOException("close")
        AndroidThrowableSuppressor().addSuppressed(cause, closing)
        // single() also proves that exactly one exception was attached.
        assertSame(closing, cause.suppressed.single())
    }
}
