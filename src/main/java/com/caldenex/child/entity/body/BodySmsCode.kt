/*
 * Pairs a mobile number with an Int type that takes one of the three TYPE_ constants below.
 */
package com.caldenex.child.entity.body

data class BodySmsCode(
    val type: Int,
    val userMobile: String
) {
    companion object {
        const val TYPE_C_PHONE = 0//验证码登录
        const val TYPE_C_PWD = 1//修改密码验证码
        const val TYPE_A_CARING = 2//家长端登录
    }
}
