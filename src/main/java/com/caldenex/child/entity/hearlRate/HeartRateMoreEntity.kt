package com.caldenex.child.entity.hearlRate

/**
 * @property value 心率平均值
 * @property checkTime 测量时间
 * @constructor
 */
data class HeartRateMoreEntity(val checkTime: Long, val value: String)
