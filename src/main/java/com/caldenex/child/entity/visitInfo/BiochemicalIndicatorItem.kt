package com.caldenex.child.entity.visitInfo

/**
 * 生化指标模型
 * @param name 指标名称
 * @param value 指标值
 * @param maxValue 最大值
 * @param minValue 最小值
 * @param unit 单位
 */
data class BiochemicalIndicatorItem(
    var name: String,
    var value: String,
    var maxValue: String,
    var minValue: String,
    var unit: String
)
