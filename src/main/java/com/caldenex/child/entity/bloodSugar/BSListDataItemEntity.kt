/*
 * Groups one day's readings under its date text and timestamp.
 */
package com.caldenex.child.entity.bloodSugar

data class BSListDataItemEntity(
    val checkDate: String,
    val checkDateTs: Long,
    val dayBsList: List<DayBs>
)
