/*
 * Holds a bound user's identity fields plus an associated user's name and phone.
 */
package com.caldenex.child.entity.devices

data class WatchBindingUserInfo(
    val associatedUserName: String,
    val associatedUserPhoneNum: String,
    val userId: String,
    val userIdentityNum: String,
    val userName: String
)
