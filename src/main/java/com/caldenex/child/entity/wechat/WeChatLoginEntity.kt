/*
 * Holds a WeChat login result: the access token, its expiry, the open and union ids, and optional
 * profile fields. It is Serializable so Java serialization can store or pass it.
 */
package com.caldenex.child.entity.wechat

import java.io.Serializable

data class WeChatLoginEntity(
    var accessToken: String,
    var expiresTime: Long,
    var refreshToken: String?,
    var wechatOpenId: String,
    var wechatUnionId: String,
    var city: String?,
    var country: String?,
    var gender: String?,
    var lastLoginType: String?,
    var nickName: String?,
    var privilege: List<String>?,
    var province: String?,
    var scyCode: String?,
    var userMobile: String?,
    var wechatImg: String?
) : Serializable {
    /**
     * Token-only form: every optional field is null except lastLoginType, which is fixed to "3".
     */
    constructor(
        accessToken: String,
        expiresTime: Long,
        wechatOpenId: String,
        wechatUnionId: String
    ) : this(accessToken, expiresTime, null, wechatOpenId, wechatUnionId, null, null, null,"3", null, null, null, null, null, null)

    /**
     * Adds the refresh token, gender, nickname and image; city, country, privilege, province,
     * scyCode and userMobile stay null, and lastLoginType is "3".
     */
    constructor(
        accessToken: String,
        expiresTime: Long,
        refreshToken: String,
        wechatOpenId: String,
        wechatUnionId: String,
        gender: String?,
        nickName: String,
        wechatImg: String
    ) : this(accessToken, expiresTime, refreshToken, wechatOpenId, wechatUnionId, null, null, gender,"3", nickName, null, null, null, null, wechatImg)
}
