package com.caldenex.child.entity.visitInfo

/**
 * 门诊图片数据
 */
data class Img (
    val imgReduceUrl: String,
    val imgUrl: String,
    val medicalHistoryId: String,
    val source: String
)
