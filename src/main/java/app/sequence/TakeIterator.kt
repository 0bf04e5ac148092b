/*
 * Skips the first count elements of the wrapped sequence lazily, then passes the rest through
 * unchanged.
 */
package app.sequence

/**
 * 跳过前count个元素后遍历原序列
 */
internal class TakeIterator<T>(private val takeSequence: TakeSequence<T>) : Iterator<T> {
    
    // 创建原序列对应的Iterator
    private val iterator = takeSequence.sequence.iterator()
    private var left = takeSequence.count
    
    private fun drop() {// 跳过还未跳过的元素
        // Runs on the first hasNext or next; left then stays 0, so later calls skip nothing. A
        // source shorter than count simply ends empty.
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
    }
    
    public override fun next(): T {
        drop()
        return iterator.next()
    }
    
    // 判断是否还有下一个元素
    public override fun hasNext(): Boolean {
        drop()
        return iterator.hasNext()
    }
}
