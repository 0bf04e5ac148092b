/*
 * Holds one blood-sugar reading, with its check time kept both as text and as the Long
 * checkTimeTs.
 */
package com.caldenex.child.entity.bloodSugar

data class DayBs (
    val bsCheckStatusName: String,
    val checkTime: String,
    val checkTimeTs: Long,
    val cmmGl: String,
    val recordType: String,
    val recordTypeName: String,
    val bsCheckStatus: String
)
