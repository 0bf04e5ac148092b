// Stands in for an obfuscated helper that the decompiled code calls as com.amap.api.col._3sl.z9_2:
// number parsing and formatting used by the health screens.
package com.amap.api.col._3sl

import java.math.BigDecimal

object z9_2 {
    /** The number as text without trailing zeros: 85.0 → "85", 36.50 → "36.5". */
    @JvmStatic
    fun withoutTrailingZeros(value: Double): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /** Text → Double; an empty text is 0.0, as callers parse a value before their own empty-value branch
     *  (throws NumberFormatException for other text that isn't a number). */
    @JvmStatic
    fun toDoubleOrZero(text: String): Double = if (text.isEmpty()) 0.0 else text.toDouble()

    /** Text → Double, -1.0 when null or not a number. */
    @JvmStatic
    fun toDoubleOrMinusOne(text: String?): Double = text?.toDoubleOrNull() ?: -1.0
}
