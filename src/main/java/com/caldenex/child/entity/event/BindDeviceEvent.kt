/*
 * Wraps an Int type code where binding success is 0 and unbinding is 1.
 */
package com.caldenex.child.entity.event

data class BindDeviceEvent(val type: Int) {
    companion object {
        const val TYPE_BINDING_SUCCESS = 0
        const val TYPE_UNBUNDLING = 1

    }
}
