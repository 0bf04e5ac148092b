package util

/** List helpers for the option pickers. */
object ListUtils {
    /** The items' texts, in order. */
    @JvmStatic
    fun toStringList(items: List<*>): List<String> = items.map { it.toString() }
}
