// Stands in for an obfuscated copy of a Kotlin stdlib text helper that the decompiled code calls as
// app.textutil.i_2 (the package holds clones of kotlin.text internals).
package app.textutil

object i_2 {
    /** Text → Double, null when it isn't a number (kotlin.text.toDoubleOrNull). */
    @JvmStatic
    fun Q(text: String): Double? = text.toDoubleOrNull()
}
