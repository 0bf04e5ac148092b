package com.caldenex.child.entity.devices

/**
 * A room a fall-detection radar can be installed in.
 */
data class FallDetectionRoomEntity(
    val id: String,
    val name: String
)
