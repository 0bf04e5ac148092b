package com.caldenex.child.entity.bloodLipid

/**
 * 血脂的曲线数据
 */
data class BloodLipitMoreEntity(
    val checkTime: String, //日期
    val value: String//值
)
