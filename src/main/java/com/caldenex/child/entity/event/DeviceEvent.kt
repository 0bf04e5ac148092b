/*
 * Holds a mutable message and status pair; empty() builds one with both fields empty.
 */
package com.caldenex.child.entity.event

data class DeviceEvent(var msg: String, var status: String) {
    companion object {
        fun empty() = DeviceEvent(msg = "", status = "")

    }
}
