/*
 * Pairs a check time with a reading value, both kept as strings.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureMoreEntity(
    val checkTime: String,
    val value: String
)
