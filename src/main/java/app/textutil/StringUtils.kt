package app.textutil

/**
 * The string helpers the app calls (blank checks, prefix test, base-URL swap).
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(s: CharSequence?): Boolean = !s.isNullOrBlank()

    @JvmStatic
    fun startsWith(s: String?, prefix: String, ignoreCase: Boolean): Boolean = s?.startsWith(prefix, ignoreCase) == true

    /** url with its leading oldBase swapped for newBase; a url not starting with oldBase is returned as is. */
    @JvmStatic
    fun replaceBase(url: String, oldBase: String, newBase: String): String =
        if (url.startsWith(oldBase)) newBase + url.substring(oldBase.length) else url
}
