/*
 * Pairs a check timestamp with a reading kept as text.
 */
package com.caldenex.child.entity.bloodSugar

data class BloodSugarMoreEntity(
    val checkTime: Long,
    val value: String
)
