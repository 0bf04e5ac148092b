/*
 * Holds one page of StepsCountItem records plus paging counters and flags, all read-only.
 */
package com.caldenex.child.entity.bracelet

data class StepsCountList(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val list: List<StepsCountItem>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
