/*
 * Identifies the device to unbind by number and category; location is optional and defaults to
 * empty.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class UnbindDeviceBody(
    @SerializedName("deviceNo")
    val deviceNo: String,

    @SerializedName("category")
    val category: String,

    @SerializedName("location")
    val location: String = ""
)
