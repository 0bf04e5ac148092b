/*
 * Subclass of AndroidThrowableStrategy whose final createRandom builds a new DefaultRandom on
 * every call.
 */
package app.random

import app.throwable.AndroidThrowableStrategy
import kotlin.random.Random

open class RandomSource : AndroidThrowableStrategy() {
    final override fun createRandom(): Random {
        return DefaultRandom()
    }
}
