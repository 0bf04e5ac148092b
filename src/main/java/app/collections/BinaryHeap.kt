/*
 * Keeps elements in an array-backed min-heap ordered by compareTo, so the smallest sits at index
 * 0. Each element learns its owning heap and current slot through HeapNode, and swap keeps those
 * slots current, which lets removeAt take out any element by index. add appends at the end and
 * sifts up; removeAt fills the gap with the last element and sifts it whichever way is needed.
 */
package app.collections

class BinaryHeap<T> where T : HeapNode, T : Comparable<T> {
    @JvmField
    var items: Array<T?>? = null
    @Volatile
    private var _size = 0

    @Suppress("UNCHECKED_CAST")
    fun add(n: T) {
        n.setHeap(this)
        val currentItems = items
        if (currentItems == null) {
            // Starts with four slots and doubles when full: the fifth add grows the array to 8,
            // the ninth to 16.
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
        } else if (_size >= currentItems.size) {
            items = currentItems.copyOf(_size * 2)
        }

        val localItems = items!!
        val index = _size
        _size = index + 1
        localItems[index] = n
        n.setIndex(index)
        siftUp(index)
    }

    fun removeAt(i: Int): T {
        val localItems = items!!
        _size--

        if (i < _size) {
            // When i was already the last slot, nothing is moved or reordered.
            swap(i, _size)

            var current = i
            val parent = (current - 1) / 2
            // In a valid heap only one direction can apply: smaller than the new parent means sift
            // up, otherwise sift down.
            if (current > 0 && localItems[current]!!.compareTo(localItems[parent]!!) < 0) {
                swap(current, parent)
                siftUp(parent)
            } else {
                while (current * 2 + 1 < _size) {
                    var chosen = current * 2 + 1
                    // Takes the smaller child so the parent ends no larger than either child.
                    if (chosen + 1 < _size && localItems[chosen + 1]!!.compareTo(localItems[chosen]!!) < 0) {
                        chosen++
                    }
                    if (localItems[current]!!.compareTo(localItems[chosen]!!) <= 0) break
                    swap(current, chosen)
                    current = chosen
                }
            }
        }

        val removed = localItems[_size]!!
        removed.setHeap(null)
        removed.setIndex(-1)
        // Clearing the slot lets peek return null once the heap is empty.
        localItems[_size] = null
        return removed
    }

    fun poll(): T? {
        synchronized(this) {
            return if (_size > 0) removeAt(0) else null
        }
    }

    fun peek(): T? {
        return items?.getOrNull(0)
    }

    fun isEmpty(): Boolean {
        return _size == 0
    }

    fun siftUp(i: Int) {
        var current = i
        while (current > 0) {
            val parent = (current - 1) / 2
            val itemsLocal = items!!
            if (itemsLocal[parent]!!.compareTo(itemsLocal[current]!!) <= 0) break
            swap(current, parent)
            current = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val localItems = items!!
        val itemsJ = localItems[j]!!
        val itemsI = localItems[i]!!
        localItems[i] = itemsJ
        localItems[j] = itemsI
        itemsJ.setIndex(i)
        itemsI.setIndex(j)
    }
}
