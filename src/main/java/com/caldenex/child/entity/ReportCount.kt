/*
 * Holds a count, a day-report flag with its name, and a report timestamp string.
 */
package com.caldenex.child.entity

data class ReportCount(
    val count: Int,
    val hasDayReport: Boolean,
    val hasDayReportName: String,
    val reportDateTs: String
)
