/*
 * Wraps one page of rate items with page number, size and totals.
 */
package com.caldenex.child.entity.bracelet

/**
 * The two flags tell whether a next or previous page exists.
 */
data class BraceletRateList(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val list: List<BraceletRateItem>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
