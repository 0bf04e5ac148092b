/*
 * Holds summary figures for a span of blood pressure readings: integer guide values, string
 * averages, maxima and minima, and lists of trend items, typed averages and abnormal readings.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureDataListEntity(
    val guideDiastolic: Int,
    var guideSystolic: Int,
    val avgDiastolic: String,
    val avgPulseRate: String,
    val avgSystolic: String,
    val maxDiastolic: String,
    val maxPulseRate: String,
    val maxSystolic: String,
    val minDiastolic: String,
    val minPulseRate: String,
    val minSystolic: String,
    val endDate: String?,
    val startDate: String?,
    val wechatBloodPressureVoList: MutableList<TrendBloodPressureVo>,
    val bloodPressureAvgTypeVoList: MutableList<bloodPressureAvgTypeVo>?,
    val bloodPressureAbnormalDetailList :MutableList<BloodPressureExceptions>)
