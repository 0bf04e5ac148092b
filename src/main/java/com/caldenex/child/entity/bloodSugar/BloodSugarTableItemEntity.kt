/*
 * Holds one check date's readings as a list of forms, one per slot.
 */
package com.caldenex.child.entity.bloodSugar

data class BloodSugarTableItemEntity(
    val checkDate: String,
    val checkDateTs: Long,
    var dayBsFormList: MutableList<DayBsForm>
) {

    /**
     * Parses type as a list index, so "3" returns element 3; non-numeric text or an index past the
     * list throws.
     */
    fun getDataList(type: String):DayBsForm{
        return dayBsFormList.get(type.toInt())
    }
}
