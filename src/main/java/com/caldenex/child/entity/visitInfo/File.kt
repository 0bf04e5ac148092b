package com.caldenex.child.entity.visitInfo

/**
 * 文件实体
 */
data class File (
    val fileUrl: String,
    val fileName: String,
    val medicalHistoryId: String,
    val source: String
)
