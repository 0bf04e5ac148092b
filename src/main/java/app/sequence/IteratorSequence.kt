package app.sequence

/**
 * Wraps the given [iterator] to the [Sequence] interface, thus providing the ability
 * to use iterator-related operations that take a sequence.
 *
 * @see Iterator.asSequence
 */
internal class IteratorSequence<T>(private val iterator: Iterator<T>) : Sequence<T> {
    public override fun iterator(): Iterator<T> = iterator
}
