/*
 * Carries one page of BloodPressureExceptions records together with its paging data: row range,
 * current and neighbouring page numbers, navigation bounds and overall totals.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureExceptionsEntity(
    val endRow: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val list: List<BloodPressureExceptions>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val total: Int
)
