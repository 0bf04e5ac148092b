/*
 * Slot codes "1" to "9" name times of day, and getDataList turns a code into a list index; "0"
 * marks no slot chosen.
 */
package com.caldenex.child.entity.bloodSugar

object BloodSugarTableItemTypeEntity {
    const val BEFORE_DAWN_THREE = "1"
    const val LIMOSIS = "2"
    const val AFTER_BREAKFAST = "3"
    const val BEFORE_LUNCH = "4"
    const val AFTER_LUNCH = "5"
    const val BEFORE_DINNER = "6"
    const val AFTER_DINNER = "7"
    const val BEFORE_BED = "8"
    const val BEFORE_DAWN = "9"

    const val UNSELECTED = "0"
}
