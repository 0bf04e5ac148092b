/*
 * Holds one blood-pressure reading plus a numeric level, and getBgColor turns only that level into
 * a drawable id for a table cell.
 */
package com.caldenex.child.entity.bloodPressure

import com.caldenex.child.R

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
        // Any level outside 0 to 5, such as 6 or -1, falls through to the no-measure block.
        return when (level) {
            0 -> R.drawable.bp_table_block_normal
            1 -> R.drawable.bp_table_block_normal_high
            2 -> R.drawable.bp_table_block_low
            3 -> R.drawable.bp_table_block_level_one
            4 -> R.drawable.bp_table_block_level_two
            5 -> R.drawable.bp_table_block_level_three
            else -> R.drawable.bp_table_block_no_measure
        }
    }
}
