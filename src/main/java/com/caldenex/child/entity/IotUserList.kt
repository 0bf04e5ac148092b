/*
 * Holds one page of Caring records along with paging metadata: page number and size, row bounds,
 * neighbouring pages and overall totals.
 */
package com.caldenex.child.entity

/**
 * navigatepageNums is typed as a single String, unlike the other numeric paging fields.
 */
data class IotUserList(
    val endRow: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val list: List<Caring>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val navigatepageNums: String,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val total: Int
)
