/*
 * Returns at most count leading characters, or the whole string if shorter; a negative count
 * throws.
 */
package app.textutil

/**
 *@Description: 取字符串的前 count 个字符，包括 count
 */
fun String.takeFirst(count: Int): String {
    require(count >= 0) { "Requested character count $count is less than zero." }

    val length = this.length

    return this.substring(0, if (count > length) length else count)
}
