/*
 * Holds one lab check date, its indicator entries and a date formatter for display.
 */
package com.caldenex.child.entity.visitInfo

/**
 * 化验源实体
 */
data class IndicatorItem (
        val checkDate: String,  //检查日期
        val checkJson: String,
        val indicatorsId: String,
        val list: MutableList<IndicatorItemChild>
){
    /**
     * Keeps the first ten characters of checkDate; any shorter value shows the selection prompt
     * instead.
     */
    fun getCheckDateFormat(): String { return if (checkDate.isNotEmpty() && checkDate.length >= 10) checkDate.substring(0, 10) else "请选择化验日期"}
}
