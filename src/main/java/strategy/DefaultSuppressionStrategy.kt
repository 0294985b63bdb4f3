package strategy

import kotlin.random.Random

/** The platform's default random source that ThrowableSuppressor.createStrategy hands out. */
typealias SuppressionStrategy = Random

class DefaultSuppressionStrategy : Random() {
    override fun nextBits(bitCount: Int): Int = Random.Default.nextBits(bitCount)
}
