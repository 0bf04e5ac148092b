package app.textutil

import app.charutil.checkRadix

/**
 *@Description: 将字符串转换为数值类型
 */
/**
 * Parses the string as a [Double] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseDoubleOrNull(): Double? {
    // The pattern check runs first, so only strings it accepts reach parseDouble. The catch covers
    // any of those that still fail.
    return try {
        if (NumberPatterns.decimal.matches(this)) java.lang.Double.parseDouble(this) else null
    } catch (e: NumberFormatException) {
        null
    }
}

/**
 * Parses the string as a [Float] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseFloatOrNull(): Float? {
    // Same screening as parseDoubleOrNull, then parsed as a Float.
    return try {
        if (NumberPatterns.decimal.matches(this)) java.lang.Float.parseFloat(this) else null
    } catch (e: NumberFormatException) {
        null
    }
}

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseIntOrNull(): Int? {
    // The radix is fixed at 10.
    val radix = 10
    checkRadix(radix)

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    // '+' and '-' both sort below '0'. Any other character in that range is rejected here. Higher
    // characters are left to the digit check.
    if (firstChar < '0') { // Possible leading "+" or "-"
        when (firstChar) {
            '-' -> {
                isNegative = true
                // Digits are accumulated as a negative number because the negative range is one
                // larger. This way "-2147483648" parses without overflow.
                limit = Int.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Int.MAX_VALUE
            }
            else -> return null
        }
        // A lone sign has no digits and is not a number.
        if (length == 1) return null
        start = 1
    } else {
        isNegative = false
        start = 0
        limit = -Int.MAX_VALUE
    }
    // This cheap first threshold is used until result drops below it. Only then is the exact limit
    // / radix computed and used for the rest of the loop.
    val limitForMaxRadix = -59652323

    var limitBeforeMul = limitForMaxRadix
    var result = 0

    for (i in start until length) {
        // Character.digit also accepts decimal digits from other scripts, not only ASCII 0-9.
        val digit = Character.digit(this[i].code, radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }
        result *= radix
        // This is result - digit < limit, written so it cannot overflow. For "2147483648",
        // -2147483640 < -2147483647 + 8 returns null.
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    // The accumulator is negative, so a positive input is negated back.
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseLongOrNull(): Long? {
    val radix = 10
    checkRadix(radix)

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    // Same sign and overflow scheme as parseIntOrNull, widened to Long.
    if (firstChar < '0') { // Possible leading sign
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            else -> return null
        }
        if (length == 1) return null
        start = 1
    } else {
        isNegative = false
        start = 0
        limit = -Long.MAX_VALUE
    }

    val limitForMaxRadix = -256204778801521550L

    var limitBeforeMul = limitForMaxRadix
    var result = 0L

    for (i in start until length) {
        val digit = Character.digit(this[i].code, radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }
        result *= radix
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    return if (isNegative) result else -result
}
