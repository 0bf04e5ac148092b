/*
 * Holds one page of blood pressure items for a date, with page number, page size, page count and
 * overall total.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureEntity(
    val date: String,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int,
    val resultList: MutableList<BloodPressureItemEntity>,
    val total: Int) {
}
