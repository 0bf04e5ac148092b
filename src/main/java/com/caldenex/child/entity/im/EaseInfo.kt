/*
 * Holds the chat account name and password for signing in.
 */
package com.caldenex.child.entity.im

import androidx.annotation.Keep

@Keep
data class EaseInfo(
    val easemobUsername: String,//    易在线账号
    val easemobPasswd: String//    易在线密码
)
