/*
 * Gson-mapped device entry that is nested as the children of BindDeviceResponse.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * count is the only numeric field, so Gson reads it as an Int and rejects non-integer JSON values.
 */
data class DeviceData(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceImage")
    val deviceImage: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("identify")
    val identify: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("instructions")
    val instructions: String
)
