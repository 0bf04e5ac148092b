package app.sequence

/**
 * A sequence that skips the first [count] values of the underlying [sequence].
 */
internal class TakeSequence<T>(
    internal val sequence: Sequence<T>,
    internal val count: Int
) : Sequence<T>, DroppableSequence<T> {
    
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }
    
    // count + n 溢出为负数时，在当前序列上再跳过 n 个
    public override fun drop(n: Int): Sequence<T> = (count + n).let { if (it < 0) TakeSequence(this, n) else TakeSequence(sequence, it) }
    
    public override fun iterator(): Iterator<T> = TakeIterator(this)
}
