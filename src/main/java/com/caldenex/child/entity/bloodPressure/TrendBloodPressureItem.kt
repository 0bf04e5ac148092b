/*
 * One blood pressure reading stored as strings, with a helper that turns its timestamp into a
 * Long.
 */
package com.caldenex.child.entity.bloodPressure

data class TrendBloodPressureItem(
    val checkTime: String,
    val checkTimeTs: String,
    val diastolic: String,
    val equipmentName: String,
    val pulseRate: String,
    val systolic: String
) {
    fun getCheckTimeTsLong(): Long {
        // An empty timestamp gives 0L instead of being parsed.
        return if(checkTimeTs.isNotEmpty()) {
            checkTimeTs.toLong()
        } else {
            0L
        }
    }
}
