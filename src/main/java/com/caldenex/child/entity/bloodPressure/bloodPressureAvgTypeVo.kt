/*
 * Pairs a level that can be reassigned with a read-only timeType.
 */
package com.caldenex.child.entity.bloodPressure

data class bloodPressureAvgTypeVo(var level: String,
                                  val timeType: String)                                // 时间类型
