/*
 * Pairs a chat group's id and name with a user id and nickname.
 */
package com.caldenex.child.entity.im

import androidx.annotation.Keep

@Keep
data class GroupInfo(
    val easemobGroupId: String,
    val easemobUserId: String,
    val groupName: String,
    val nickName: String
)
