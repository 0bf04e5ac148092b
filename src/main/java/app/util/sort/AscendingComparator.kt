/*
 * Orders comparables from smallest to largest; for example, compare(1, 2) is negative. reversed()
 * returns the shared descending instance.
 */
package app.util.sort

class AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator.DESCENDING
    companion object {
        val ASCENDING: AscendingComparator = AscendingComparator()
    }
}
