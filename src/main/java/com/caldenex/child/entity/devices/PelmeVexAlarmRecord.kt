package com.caldenex.child.entity.devices

/**
 * One presence record of a fall-detection radar: status "1" someone there, "2" nobody, "3" a
 * fall; duration in seconds.
 */
data class PelmeVexAlarmRecord(
    val id: String = "",
    val startTime: String = "",
    val status: String = "",
    val duration: Long = 0
)
