/*
 * Groups one check date's readings with their average diastolic, pulse rate and systolic values,
 * all kept as strings.
 */
package com.caldenex.child.entity.bloodPressure

data class TrendBloodPressureVo(
    val avgDiastolic: String,
    val avgPulseRate: String,
    val avgSystolic: String,
    val bloodPressureVoList: List<TrendBloodPressureItem>,
    val checkDate: String,
    val checkDateTs: String,
    val isAvg: Int
)
