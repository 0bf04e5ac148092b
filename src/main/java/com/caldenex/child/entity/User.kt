package com.caldenex.child.entity

/**
 * The signed-in account's profile (user/getUserDetail).
 */
data class User(
    val userNickName: String,
    val userMobile: String,
    val userPhoto: String
)
