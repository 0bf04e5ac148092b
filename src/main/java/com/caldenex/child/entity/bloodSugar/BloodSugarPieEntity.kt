package com.caldenex.child.entity.bloodSugar

/**
 * 血糖正常，偏高，偏低次数
 */
data class BloodSugarPieEntity(
    val total: String,
    val bsPieVoList: List<BsPieVo>
)
