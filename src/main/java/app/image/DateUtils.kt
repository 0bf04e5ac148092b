/*
 * Holds static helpers on the companion object and date parsing and formatting on instances. The
 * companion itself extends DateUtils, so it inherits the instance methods, while parseDateYmd goes
 * through the separate INSTANCE. The SharedPreferences and editors are lateinit and must be
 * assigned before the preference helpers run, or they throw UninitializedPropertyAccessException.
 * The system-property readers all go through getSystemLongInRange.
 */
package app.image

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

open class DateUtils {

    companion object : DateUtils() {
        lateinit var prefs: SharedPreferences
        lateinit var secondaryPrefs: SharedPreferences
        /**
         * sp and sp1 are read-only aliases, and secondEditor a read-write alias, over the lateinit
         * fields, so reading any of them before assignment throws.
         */
        val sp: SharedPreferences get() = prefs
        val sp1: SharedPreferences get() = secondaryPrefs
        lateinit var editor: SharedPreferences.Editor
        lateinit var editor1: SharedPreferences.Editor
        var secondEditor: SharedPreferences.Editor
            get() = editor1
            set(value) { editor1 = value }
        /**
         * Clears only the store behind editor, never the one behind editor1; apply writes
         * asynchronously.
         */
        fun clearPrefs() {
            editor.clear().apply()
        }

        fun putPrefString(key: String?, content: String) {
            editor.putString(key, content).apply()
        }

        /**
         * Uses editor1, not the editor used by clearPrefs and putPrefString.
         */
        fun markAgreementRead() {
            editor1.putBoolean("read_agreement", true).apply()
        }

        @JvmField val INSTANCE = DateUtils()
        fun getInstance() = INSTANCE
        val COLUMNS = arrayOf(
            "ID",
            "type",
            "time",
            "value",
        )

        /**
         * An absent or unreadable property returns default without checking it against min..max. A
         * non-numeric value fails with IllegalStateException through error, and an out-of-range
         * value fails through check. Example: "8" with range 1..4 throws rather than clamping to
         * 4.
         */
        fun getSystemLongInRange(property: String, default: Long, min: Long, max: Long): Long {
            val raw = getSystemProperty(property) ?: return default
            val value = raw.toLongOrNull() ?: error("System property '$property' has " +
                        "unrecognized value '$raw'")
            check(value in min..max) { "System property '$property' should be in range $min..$max, but is '$value'" }
            return value
        }

        fun getSystemProperty(property: String): String? {
            return try {
                // A SecurityException counts as absent, so callers get their default.
                System.getProperty(property)
            } catch (e: SecurityException) {
                null
            }
        }

        /**
         * min and max are Ints, so any value passing the range check fits in an Int and toInt
         * cannot overflow.
         */
        fun getSystemInt(property: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
            val value = getSystemLongInRange(property, default.toLong(), min.toLong(), max.toLong())
            return value.toInt()
        }

        fun getSystemLongDefault(property: String, default: Long): Long {
            // Requires a positive value: zero or a negative number fails the range check.
            return getSystemLongInRange(property, default, 1, Long.MAX_VALUE)
        }

        fun Throwable.addSuppressedSafely(exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when given itself, so that
            // case is skipped.
            if (this !== exception) addSuppressed(exception)
        }


        /**
         * Reads the array as x,y pairs and returns their bounding box. Starting from inverted
         * infinities lets the first pair set all four edges. A trailing odd value is ignored.
         */
        fun rectFromPoints(points: FloatArray): RectF {
            val rect = RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
            )
            // i visits the y indices 1, 3, 5 and so on, so points[i - 1] is its paired x.
            for (i in 1 until points.size step 2) {
                // Round to one decimal place to avoid small rounding errors
                val x = Math.round(points[i - 1] * 10.0f) / 10.0f
                val y = Math.round(points[i] * 10.0f) / 10.0f
                // Example: pairs (3,1) and (1,4) give left 1, top 1, right 3, bottom 4.
                rect.left = if (x < rect.left) x else rect.left
                rect.top = if (y < rect.top) y else rect.top
                rect.right = if (x > rect.right) x else rect.right
                rect.bottom = if (y > rect.bottom) y else rect.bottom
            }
            // With empty input the edges stay inverted, and sort swaps them to left and top
            // -infinity, right and bottom +infinity.
            rect.sort()
            return rect
        }

        /**
         * Returns the corners top-left, top-right, bottom-right, bottom-left in the x,y pair
         * layout that rectFromPoints reads.
         */
        fun rectToPoints(rect: RectF): FloatArray {
            return floatArrayOf(
                rect.left,
                rect.top,
                rect.right,
                rect.top,
                rect.right,
                rect.bottom,
                rect.left,
                rect.bottom,
            )
        }

        fun checkMainThread() {
            check(Thread.currentThread() === Looper.getMainLooper().thread) { "Not on main thread!" }
        }

        fun checkRadix(radix: Int): Int {
            if (radix !in 2..36) throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            return radix
        }

        fun parseDateYmd(date: String): Long {
            // Parses in GMT+8 whatever the device zone; unparseable text throws ParseException.
            return INSTANCE.parseTimeGmt8(date, "yyyy-MM-dd")
        }

        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * 快速点击判断
         * 用来判断是否当前操作因为用户快速点击导致的无效操作
         */
        private var lastClickTime: Long = 0
        /**
         * Only an accepted click moves lastClickTime, so rejected clicks do not extend the window.
         * Example: accepted at 0 ms, rejected at 500 ms, accepted again at 900 ms.
         */
        fun isRapidClick(): Boolean {
            val time = System.currentTimeMillis()
            return if (time - lastClickTime < 800) {
                true
            } else {
                lastClickTime = time
                false
            }
        }

        fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            return if (a == b) {
                true
            } else if (!ignoreCase) {
                false
            } else {
                // After the upper-case test, it compares the lower case of the upper-cased chars,
                // for letters whose case mapping is not one-to-one.
                Character.toUpperCase(a) == Character.toUpperCase(b) || Character.toLowerCase(
                    Character.toUpperCase(a)
                ) == Character.toLowerCase(Character.toUpperCase(b))
            }
        }

        fun isMediaUri(uri: Uri?): Boolean {
            // True only when the scheme is content and the authority is media.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        fun isNullOrEmpty(s: CharSequence?): Boolean {
            return s == null || s.isEmpty()
        }

        /** 是否是空白或者空格 */
        fun isWhitespaceOrSpace(char: Char): Boolean {
            return Character.isWhitespace(char) || Character.isSpaceChar(char)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseChineseDate(dateString: String?): Date? {
        var date: Date? = null
        try {
            // Uses the device default time zone; a ParseException is printed and the result stays
            // null.
            date = SimpleDateFormat("yyyy年MM月dd日").parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    fun isSameDay(date: Date?): Boolean {
        val sourc = Calendar.getInstance()
        sourc.time = Date(System.currentTimeMillis())
        val target = Calendar.getInstance()
        target.time = date
        // Both calendars use the default time zone, and year and day-of-year must both match
        // today's.
        return target[Calendar.YEAR] - sourc[Calendar.YEAR] == 0 && target[Calendar.DAY_OF_YEAR] - sourc[Calendar.DAY_OF_YEAR] == 0
    }


    fun parseDate(dateString: String?, format: String): Long {
        var newDateString = dateString
        // Slashes become dashes, so slash-separated input can match a dash-based format.
        newDateString = if (newDateString?.contains("/") == true) {
            newDateString.replace("/".toRegex(), "-")
        } else {
            newDateString
        }
        val dateFormat = SimpleDateFormat(format)
        var time: Long = 0
        try {
            time = dateFormat.parse(newDateString).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }


    fun formatDaysAgo(date: Date?, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A day below 1 relies on Calendar's lenient mode to roll into earlier months. Example:
        // the 3rd minus 5 gives -2, which becomes the 29th when the previous month has 31 days.
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - day

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH is zero-based, hence the + 1.
        return "$year-" + addZero(month + 1) + "-" + addZero(dayOfMonth)
    }

    /**
     * Pads values below 10 with one leading zero, e.g. 7 gives "07" and 12 gives "12".
     */
    private fun addZero(num: Int): String {
        return if (num < 10) {
            "0$num"
        } else {
            num.toString() + ""
        }
    }

    fun formatTime(time: Long, format: String?): String {
        val date = Date(time)
        val sf = SimpleDateFormat(format)
        return sf.format(date)
    }

    fun getWeekStart(off: Int): String {
        val cal = Calendar.getInstance()
        val index = cal[Calendar.DAY_OF_WEEK] // 今天是星期几, 周日为1, 周一为2
        // Example: Sunday (1) gives (1 + 7 - 2) % 7 = 6 days back to Monday, and Monday (2) gives
        // 0.
        cal.add(Calendar.DATE, -((index + 7 - Calendar.MONDAY) % 7)) // 计算今天距离周一的时间差
        // off moves by whole weeks; a negative value gives an earlier week.
        cal.add(Calendar.WEEK_OF_YEAR, off) // 周数差
        return formatTime(cal.timeInMillis, "yyyy年MM月dd日")
    }

    fun getWeekEnd(off: Int): String {
        val cal = Calendar.getInstance()
        val index = cal[Calendar.DAY_OF_WEEK] // 今天是星期几, 周日为1, 周一为2
        // Example: Wednesday (4) is 2 days past Monday, so it moves forward 6 - 2 = 4 days, to Sunday.
        cal.add(Calendar.DATE, 6 - (index + 7 - Calendar.MONDAY) % 7) // 计算今天距离周日时间差
        cal.add(Calendar.WEEK_OF_YEAR, off) // 周数差
        return formatTime(cal.timeInMillis, "yyyy年MM月dd日")
    }

    fun getTodayDate(): String {
        val df = SimpleDateFormat("yyyy-MM-dd")
        return df.format(Date())
    }

    /**
     * Formats in fixed GMT+8, while formatTime and getTodayDate use the device default zone.
     */
    fun formatTimeGmt8(time: Long, format: String): String {
        val sf = SimpleDateFormat(format)
        sf.timeZone = TimeZone.getTimeZone("GMT+8")
        return sf.format(time)
    }

    fun getTodayMonthDay(): String {
        val df = SimpleDateFormat("MM-dd")
        return df.format(Date())
    }

    /**
     * The counterpart of formatTimeGmt8; parse throws ParseException on text that does not match
     * format.
     */
    fun parseTimeGmt8(time: String, format: String): Long {
        val sf = SimpleDateFormat(format)
        sf.timeZone = TimeZone.getTimeZone("GMT+8")
        return sf.parse(time).time
    }
}
