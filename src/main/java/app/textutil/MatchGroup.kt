package app.textutil

/**
 * Represents a matched substring of a character sequence.
 *
 * @param value The value of the matched group.
 * @param range The range in the original character sequence where this group was matched.
 */
data class MatchGroup(val value: String, val range: IntRange)
