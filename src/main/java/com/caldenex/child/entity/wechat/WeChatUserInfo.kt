package com.caldenex.child.entity.wechat

/**
 * Holds the WeChat profile together with the app's own user token and id; every field is non-null.
 */
data class WeChatUserInfo(
    // 城市
    val city: String,
    // 国家
    val country: String,
    // token 有效期
    val expiresIn: Int,
    // token 到期时间
    val expiresTime: Long,
    // 性别
    val gender: String,
    // 微信头像
    val icon: String,
    // 微信昵称
    val nickname: String,
    // 微信 openid
    val openid: String,
    // 省份
    val province: String,
    // 微信刷新令牌
    val refresh_token: String,
    // 用户 token
    val token: String,
    // 微信 unionID
    val unionid: String,
    // 用户 id
    val userID: String
)
