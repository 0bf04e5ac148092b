/*
 * Adapts a java.util.Random supplied by subclasses to kotlin.random.Random. Each call is forwarded
 * to the random property, which is read anew on every call.
 */
package app.random2

import kotlin.random.Random

internal abstract class RandomDelegate : Random() {
    abstract val random: java.util.Random

    // Keeps the upper bitCount bits of a random int; yields 0 when bitCount is 0
    override fun nextBits(bitCount: Int): Int =
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    override fun nextBoolean(): Boolean = random.nextBoolean()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        random.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextLong(): Long = random.nextLong()
}
