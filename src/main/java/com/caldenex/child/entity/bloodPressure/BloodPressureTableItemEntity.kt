/*
 * Ties one date string to the DayBpForm entries listed under it.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureTableItemEntity(
    val dateStr: String,
    val listVo: List<DayBpForm>
)
