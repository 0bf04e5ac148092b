package com.caldenex.child.entity.wechat

/**
 * 绑定成功：
 * {"token":"xxxxx","userId":"xxxxx"}
 */
data class WeChatBindEntity(
    val token: String,
    val userId: String
)
