package com.caldenex.child.entity.physical

/**
 * The examinations of one check day ("yyyy年MM月dd日").
 */
data class BigList(
    val checkDate: String,
    val kinHealthExaminationListVoList: List<PhysicalEntity>
)
