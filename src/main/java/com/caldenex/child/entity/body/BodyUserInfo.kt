/*
 * Holds a user's nickname and photo value as two non-null strings.
 */
package com.caldenex.child.entity.body

data class BodyUserInfo(
    val userNickName: String,
    val userPhoto: String
)
