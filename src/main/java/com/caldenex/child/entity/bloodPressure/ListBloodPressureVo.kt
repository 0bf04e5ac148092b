/*
 * Holds averaged pressure and pulse values with the single readings behind them; dataSource and
 * measurePlace default to empty and 0 when omitted.
 */
package com.caldenex.child.entity.bloodPressure

import java.io.Serializable

data class ListBloodPressureVo(
    val avgDiastolic: String,
    val avgPulseRate: String,
    val avgSystolic: String,
    var checkDateCopy: Long,
    var level: Int,
    var checkTime: String,
    val dataSource: String? ="" ,
    val measurePlace: Int=0,
    val bloodPressureVoList: List<ListBloodPressureVoX>
) :Serializable
