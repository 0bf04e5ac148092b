package com.caldenex.child.entity.dorraZo

/**
 * Pairs one createDate string with its WechatDorraZoVo records.
 */
data class DorraZo(
    val createDate: String,
    val wechatDorraZoVo: List<WechatDorraZoVo>
)
