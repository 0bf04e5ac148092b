/*
 * Holds one blood sugar reading and turns it into a status label and a colour resource.
 * getNormalStatus and getNormalStatusColor1 judge the value itself against the same thresholds.
 * getNormalStatusColor2 instead uses the code already stored in bsCheckStatus.
 */
package com.caldenex.child.entity.bloodSugar

import com.caldenex.child.R

data class BSListEntity(
    val date: Long,
    val bloodSugar: Double,
    val mark: String,
    val recordTypeName: String,
    val bsCheckStatus: String,
    val bsCheckStatusName: String
) {
    fun getNormalStatus(): String {
        // Below 3.9 is low and above 10 is high. Marks 2, 4 and 6 (fasting, before
        // lunch, before dinner) are also high from 7.0. So 8.0 is high for mark 2 and normal for
        // mark 3.
        return if (bloodSugar < 3.9) {
            "偏低"
        } else if (bloodSugar > 10) {
            "偏高"
        } else if ((mark == "2" || mark == "4" || mark == "6") && bloodSugar >= 7.0) {
            "偏高"
        } else {
            "正常"
        }
    }


    /**
     * Uses the same branch order as getNormalStatus, so a high reading gets one colour whether it
     * is over 10 or at least 7.0 on mark 2, 4 or 6.
     */
    fun getNormalStatusColor1(): Int {
        return if (bloodSugar < 3.9) {
            R.color.color_0099ff
        } else if (bloodSugar > 10) {
            R.color.color_f59a23
        } else if ((mark == "2" || mark == "4" || mark == "6") && bloodSugar >= 7.0) {
            R.color.color_f59a23
        } else {
            R.color.color_00cd6f
        }
    }

    /**
     * Maps marks 1 to 8 to time-of-day labels, and any other mark to an empty string.
     */
    private fun getMarkStatus(): String {
        return when (mark) {
            "1" -> "凌晨"
            "2" -> "空腹"
            "3" -> "早餐后"
            "4" -> "午餐前"
            "5" -> "午餐后"
            "6" -> "晚餐前"
            "7" -> "晚餐后"
            "8" -> "睡前"
            else -> ""
        }
    }

    /**
     * Codes 0, 1 and 2 reuse the low, normal and high colours, and any other code gives black_33.
     */
    fun getNormalStatusColor2(): Int {
        return when (bsCheckStatus) {
            "0" -> R.color.color_0099ff
            "1" -> R.color.color_00cd6f
            "2" -> R.color.color_f59a23
            else -> R.color.black_33
        }
    }
}
