/*
 * Holds one page of TemperatureItem readings plus paging counters and flags, all read-only.
 */
package com.caldenex.child.entity.bracelet

data class TemperatureList(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val list: List<TemperatureItem>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
