/*
 * Carries mobile and password for login; lastLoginType and scyCode fall back to string defaults
 * when omitted, and the companion holds the login-type codes.
 */
package com.caldenex.child.entity.body

data class BodyTokenAccount (
    val lastLoginType: String ="N",
    val scyCode:String= "0",
    val userMobile:String,
    val userPassword:String
){
    companion object {
        const val TYPE_ACCOUNT="0"//密码登录
        const val TYPE_CODE="1" //验证码登录
    }
}
