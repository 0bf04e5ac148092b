package app.sequence

/**
 * A sequence which returns the results of applying the given [transformer] function to the values
 * in the underlying [sequence].
 */
// 由 TransformingIterator 对每个元素做转换
internal class TransformingSequence<T, R>
constructor(internal val sequence: Sequence<T>, internal val transformer: (T) -> R) : Sequence<R> {
    public override fun iterator(): Iterator<R> = TransformingIterator(this)
}
