package com.caldenex.child.entity

/**
 * 当日的报告
 */
data class VitalDayReportVo(
    val bodyMove: Int, //绝对体动
    val deepSleepMin: Int, //深睡分钟数
    val heartRate: Int, //心率
    val lightSleepMin: Int, //浅睡分钟数
    val onbedTimeTs: String, //上床时间
    val outbedTimeTs: String, //离床时间
    val respiratoryRate: Int, //呼吸
    val sleepMin: Int, //睡眠分钟数
    val vitalDeviceNo: String//设备编号
)
