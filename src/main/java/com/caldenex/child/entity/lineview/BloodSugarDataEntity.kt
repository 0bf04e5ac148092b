/*
 * Holds one blood sugar value and its time, stored as a Long.
 */
package com.caldenex.child.entity.lineview

/**
 * UseDes: 血糖数据的Entity
 */
class BloodSugarDataEntity(
    var bloodSugarData: Float,
    var dateStr: Long,
) {

    override fun toString(): String {
        // dateStr prints as a raw number, not a formatted date.
        return "BloodSugarDataEntity(bloodSugarData=$bloodSugarData, dateStr=$dateStr)"
    }
}
