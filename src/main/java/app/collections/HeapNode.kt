/*
 * Lets heap elements record their owning heap and array slot.
 */
package app.collections

interface HeapNode {
    fun setHeap(heap: BinaryHeap<*>?)
    fun getHeap(): BinaryHeap<*>?
    fun setIndex(index: Int)
    fun getIndex(): Int
}
