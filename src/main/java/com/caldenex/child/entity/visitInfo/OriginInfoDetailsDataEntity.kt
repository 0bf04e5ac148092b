package com.caldenex.child.entity.visitInfo

/**
 * 门诊(住院)信息详情data对象
 */
data class OriginInfoDetailsDataEntity (
    val date: String,
    val img: List<Img>,
    val file: List<File>
)
