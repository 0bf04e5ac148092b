/*
 * Wraps a message string; the companion holds the device_status and fall_alarm type keys.
 */
package com.caldenex.child.entity.event

data class WebSocketEvent(val message: String) {
    companion object {
        const val TYPE_DEVICE_STATUS = "device_status"
        const val TYPE_FALL_ALARM = "fall_alarm"


    }
}
