package com.caldenex.child.entity.bloodPressure

/**
 * <p>
 * 文件名称：DayBpForm<p>
 */
data class DayBpForm(val checkTime: String,
                     val dateId: String,
                     val diastolic: String,
                     val pulseRate: String,
                     val systolic: String,
                     val level:Int
                     ){
    // Drawable resource ids for each level
    fun getBgColor(): Int {
        // Levels 0 to 5 each get their own id; any other value, including negatives, falls through
        // to the else id.
        return when (level) {
            0 -> 2131230923
            1 -> 2131230924
            2 -> 2131230921
            3 -> 2131230918
            4 -> 2131230920
            5 -> 2131230919
            else -> 2131230922
        }
    }
}
