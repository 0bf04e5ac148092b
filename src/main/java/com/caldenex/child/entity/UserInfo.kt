package com.caldenex.child.entity

/**
 * The registration answer: the new account's session token and user id.
 */
data class UserInfo(
    val token: String,
    val userId: String
)
