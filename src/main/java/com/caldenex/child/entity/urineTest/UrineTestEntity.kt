/*
 * One page of urine readings for a date, with paging counts.
 */
package com.caldenex.child.entity.urineTest

data class UrineTestEntity(
    val date: String,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int,
    val resultList: List<UrineTestItemEntity>,
    val total: Int
)
