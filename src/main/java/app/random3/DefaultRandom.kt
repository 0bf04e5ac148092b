/*
 * Implements RandomDelegate by forwarding every call to the current thread's ThreadLocalRandom. No
 * Random instance is held or shared, so concurrent callers don't contend for one.
 */
package app.random3

import app.random2.RandomDelegate
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class DefaultRandom : RandomDelegate() {
    /**
     * A bound that is not positive makes ThreadLocalRandom throw IllegalArgumentException.
     */
    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLong(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }

    /**
     * Each read returns the calling thread's own instance, so it should not be passed to another
     * thread.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }

    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }
}
