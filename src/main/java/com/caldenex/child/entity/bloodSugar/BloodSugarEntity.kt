/*
 * Holds one page of readings for a date, numbered by pageNo.
 */
package com.caldenex.child.entity.bloodSugar

data class BloodSugarEntity(
    val date: String,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int,
    val resultList: List<BloodSugarItemEntity>,
    val total: Int
)
