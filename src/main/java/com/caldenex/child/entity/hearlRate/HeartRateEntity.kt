package com.caldenex.child.entity.hearlRate

/**
 * @Description 心率
 */
data class HeartRateEntity(
    val date: String,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int,
    val resultList: List<HeartRateItemEntity>,
    val total: Int
)
