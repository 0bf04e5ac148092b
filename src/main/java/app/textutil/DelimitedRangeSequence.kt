package app.textutil

/**
 * A Sequence of ranges of substrings of a string
 * around delimiters matching the [findNext] callback.
 *
 * @param startIndex start index of this sub-sequence on the [input].
 * @param limit the maximum number of ranges to yield, or zero or less for no limit.
 * @param findNext a callback that searches the input character sequence from a given index
 *        and returns the index and length of the next delimiter, or null if there is none.
 */
class DelimitedRangeSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val findNext: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    /**
     * Each call returns a fresh iterator with its own cursor, so the sequence can be traversed
     * more than once.
     */
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        // State of the iteration:
        // -1 = Not initialized
        //  0 = No more elements
        //  1 = Initialized (nextItem is valid)
        var nextState = -1
        var nextItem: IntRange? = null // Valid if nextState == 1
        // A start outside 0..length is clamped rather than rejected.
        var currentStartIndex = startIndex.coerceIn(0, input.length)
        var nextSearchIndex = currentStartIndex
        var counter = 0

        // Items are computed lazily and then handed over once. Resetting the state to -1 makes the
        // next call search again.
        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange

            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            nextState = -1
            return result
        }

        // Repeated calls without next() do not advance, because calcNext runs only while the state
        // is -1.
        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        // The last range always runs from the current start to the end of the input. This happens
        // after the final delimiter, once the limit is hit, or once the search passes the end.
        private fun calcNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // counter is raised before searching, so the limit-th range swallows the rest. For
                // example, limit 2 on "a,b,c" split at ',' yields 0..0 and then 2..4.
                if ((limit > 0 && ++counter >= limit) || nextSearchIndex > input.length) {
                    // After a zero-length match at the end, nextSearchIndex is length + 1. This
                    // yields the empty range length..lastIndex.
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = findNext(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // Use the previous end value also as the next start value.
                        // If match length is zero, skip to the next character.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }
    }
}
