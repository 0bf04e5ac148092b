package app.textutil

/**
 *@Description: 一次匹配的结果
 */
interface Matcher {

    /**
     * 匹配到的子字符串的位置。
     */
    val range: IntRange
    /**
     * 返回下一个匹配，没有时返回 null。
     */
    fun next(): Matcher?
}
