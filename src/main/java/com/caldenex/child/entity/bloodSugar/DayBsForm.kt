/*
 * Holds one blood-sugar row's status, cmmGl value and record type, and turns the status code into
 * a colour resource for display.
 */
package com.caldenex.child.entity.bloodSugar

import com.caldenex.child.R

data class DayBsForm(
    val bsCheckStatus: String,
    val bsCheckStatusName: String,
    val cmmGl: String,
    val recordType: String,
    val recordTypeName: String
) {
    /**
     * Returns a colour resource id, not a colour: status "0" gives blue, "1" red and "2" orange,
     * while any other string, including an empty one, falls back to black.
     */
    fun getTextColor(): Int {
        return when (bsCheckStatus) {
            "0" -> R.color.kf_expert_blue
            "1" -> R.color.kf_expert_red
            "2" -> R.color.kf_expert_orange
            else -> R.color.kf_black_1
        }
    }
}
