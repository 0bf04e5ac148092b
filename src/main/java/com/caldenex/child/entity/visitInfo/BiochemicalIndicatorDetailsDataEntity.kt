/*
 * Holds a list of IndicatorItem values plus paging fields such as page number, size, total and
 * neighbouring page numbers, all immutable, with data-class equality and copy.
 */
package com.caldenex.child.entity.visitInfo

data class BiochemicalIndicatorDetailsDataEntity (
    val endRow: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val list: List<IndicatorItem>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val navigatepageNums: List<Int>,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val total: Int
)
