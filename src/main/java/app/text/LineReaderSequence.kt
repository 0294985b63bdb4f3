/*
 * Presents a BufferedReader's lines as a lazy Sequence. Every iterator reads the same reader, so
 * lines one iterator consumes are gone for another, and the reader is not closed here.
 */
package app.text

import java.io.BufferedReader

internal class LineReaderSequence(private val reader: BufferedReader) : Sequence<String> {

    private inner class LineIterator : Iterator<String> {
        private var nextValue: String? = null
        private var done = false

        override fun hasNext(): Boolean {
            // done stops further readLine calls once end of input is seen.
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextValue
            nextValue = null
            return answer!!
        }
    }

    override fun iterator(): Iterator<String> = LineIterator()
}
