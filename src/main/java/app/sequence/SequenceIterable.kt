package app.sequence

// 把 序列 sequence 转换为 可遍历结构
internal class SequenceIterable<T>(private val sequence: Sequence<T>) : Iterable<T> {
    public override fun iterator(): Iterator<T> = sequence.iterator()
}
