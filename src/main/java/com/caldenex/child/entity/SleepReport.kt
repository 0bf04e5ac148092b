/*
 * Groups a list of VitalDayReportVo entries under one report-date timestamp string.
 */
package com.caldenex.child.entity

data class SleepReport(
    val reportDateTs: String,
    val vitalDayReportVoList: List<VitalDayReportVo>
)
