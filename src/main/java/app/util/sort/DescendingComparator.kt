/*
 * Orders comparables from largest to smallest by swapping the operands; for example, compare(1, 2)
 * is positive. reversed() returns the shared ascending instance.
 */
package app.util.sort

class DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator.ASCENDING
    companion object {
        val DESCENDING: DescendingComparator = DescendingComparator()
    }
}
