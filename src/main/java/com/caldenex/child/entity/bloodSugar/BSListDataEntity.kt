/*
 * Holds one page of blood sugar results with its paging counters.
 */
package com.caldenex.child.entity.bloodSugar

data class BSListDataEntity(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val list: List<BSListDataItemEntity>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
