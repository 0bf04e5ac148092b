package app.collections

import kotlin.coroutines.a_2

/**
 * Holds a fixed-size array of values together with a fill index.
 */
class ContinuationSlots(@JvmField val continuation: a_2, size: Int) {
    /**
     * The length is fixed at construction; index starts at 0.
     */
    @JvmField var values = arrayOfNulls<Any>(size)
    @JvmField var index = 0
}
