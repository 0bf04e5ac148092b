/*
 * Holds one page of BigList items with its paging counters and total.
 */
package com.caldenex.child.entity.physical

data class PhysicalListEntity(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val list: List<BigList>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
