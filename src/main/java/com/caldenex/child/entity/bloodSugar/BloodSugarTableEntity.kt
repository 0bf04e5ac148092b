/*
 * Holds one page of blood sugar table rows, with paging flags and this month's high, low, normal
 * and total counts as strings.
 */
package com.caldenex.child.entity.bloodSugar

data class BloodSugarTableEntity(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val hasValidData: Boolean,
    val list: MutableList<BloodSugarTableItemEntity>,
    val monthHighTimes: String,
    val monthLowTimes: String,
    val monthNormalTimes: String,
    val monthTotalTimes: String,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
