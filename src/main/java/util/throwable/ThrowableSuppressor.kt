/*
 * Adds one exception to another's suppressed list through reflection. It uses a Method looked up
 * once, the first time SuppressMethodHolder is touched. Subclasses may replace the strategy or the
 * add step.
 */
package util.throwable

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

open class ThrowableSuppressor {
    open fun createStrategy(): SuppressionStrategy {
        return DefaultSuppressionStrategy()
    }

    private object SuppressMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Matches only a public addSuppressed that takes a single Throwable; if none exists,
            // the field stays null.
            val method = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java
            }
            addSuppressedMethod = method
            // Looked up, but the result is not kept.
            throwableMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // With no method found, the safe call skips the invoke and nothing is added.
        @Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS")
        SuppressMethodHolder.addSuppressedMethod?.invoke(cause, exception) ?: Unit
    }
}
