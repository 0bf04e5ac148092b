/*
 * Groups a mutable list of blood pressure averages under one check date string.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressure(
    val checkDate :String,
    val bloodPressureAvgVoList :MutableList<ListBloodPressureVo>
)
