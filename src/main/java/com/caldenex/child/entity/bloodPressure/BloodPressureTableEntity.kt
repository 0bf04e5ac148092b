/*
 * Holds table rows plus summary fields stored as strings; only beginTime and endTime may be null.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureTableEntity(
    val beginTime: String?,
    val endTime: String?,
    val drugAfterBlood: String,
    val list: List<BloodPressureTableItemEntity>,
    val oneLevelBlood: String,
    val regularBlood: String,
    val threeLevelBlood: String,
    val total: String,
    val twoLevelBlood: String
)
