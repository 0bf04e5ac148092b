package app.sequence

import com.amap.api.col._3sl.z9_2
import kotlin.coroutines.Continuation

/**
 * A sequence whose values are produced by [block].
 */
internal class BuilderSequence<T>(val block: suspend SequenceScope<T>.() -> Unit) : Sequence<T> {
    public override fun iterator(): Iterator<T> {
        // 为 block 创建协程，交给迭代器作为下一步
        val iterator: BuilderIterator<T> = BuilderIterator<T>()
        val continuation: Continuation<Unit> = z9_2.z(block, iterator, iterator)
        iterator.nextStep = continuation
        return iterator
    }
}
