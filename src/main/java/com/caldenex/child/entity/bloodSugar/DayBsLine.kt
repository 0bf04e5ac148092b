/*
 * Keeps only the check time, its timestamp and cmmGl, a slimmer form of DayBs.
 */
package com.caldenex.child.entity.bloodSugar

data class DayBsLine(
    val checkTime: String,
    val checkTimeTs: Long,
    val cmmGl: String
)
