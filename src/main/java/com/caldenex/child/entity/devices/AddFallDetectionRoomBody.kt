/*
 * Gson-serialized request body that pairs a room name with a user ID.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class AddFallDetectionRoomBody(
    @SerializedName("roomName")
    val roomName: String,
    @SerializedName("userId")
    val userId: String
)
