package listeners

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a coordinate field hold only a number: an optional minus sign, digits with at most one
 * decimal point and two decimals (metres, e.g. -2.65, as the shield-area view reports x from -3 to 3).
 */
class CoordinateInputFilter : InputFilter {
    private val pattern = Regex("-?\\d*(\\.\\d{0,2})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (pattern.matches(result)) null else ""
    }
}
