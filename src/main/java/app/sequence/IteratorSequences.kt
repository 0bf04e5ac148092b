package app.sequence

/**
 * Returns a [Sequence] that returns the values from the underlying [Iterator] and throws an [IllegalStateException]
 * if more than one iteration is requested.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // 下面创建的结果为ConstrainedOnceSequence
    val sequence: Sequence<T> = IteratorSequence(this)
    return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
}
