/*
 * Holds one check date's blood sugar line data with its timestamp.
 */
package com.caldenex.child.entity.bloodSugar

data class BloodSugarTrendEntity(
    val checkDate: String,
    val checkDateTs: Long,
    val dayBsLine:DayBsLine
)
