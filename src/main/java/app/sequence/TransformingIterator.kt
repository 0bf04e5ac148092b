/*
 * Applies the owner's transformer to each element lazily, once for each next call.
 */
package app.sequence

internal class TransformingIterator<T, R>(private val owner: TransformingSequence<T, R>) : Iterator<R> {
    private val iterator = owner.sequence.iterator()
    public override fun hasNext(): Boolean = iterator.hasNext()
    public override fun next(): R = owner.transformer(iterator.next())
}
