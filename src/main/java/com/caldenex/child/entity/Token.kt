package com.caldenex.child.entity

/**
 * The login answer: the session token (sent back as the Authorization header) and the user's id
 * (sent as the UserId header).
 */
data class Token(
    val token: String,
    val userId: String
)
