package com.caldenex.child.entity.bracelet

/**
 * 足迹时间实体
 */
data class FootprintTimeEntity(val checkTime: Long, val value: String)
