package com.caldenex.child.entity.lineview

/**
 * UseDes: 血压数据的Entity
 */
class BloodPressureDataEntity(
    var ecgBeanSBP: Float,
    var ecgBeanDBP: Float,
    var heartRate: Float,
    var dateStr: Long,
    var isAvg: Int //   1 不是平均,删除不显示  2
) {
}
