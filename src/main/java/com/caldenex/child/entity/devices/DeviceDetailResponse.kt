/*
 * Gson-mapped detail of a host device, with its status, model fields, equipId, freq and an
 * attached Sensor list.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * sensors is the only property declared nullable, so callers must handle a null list as well as an
 * empty one.
 */
data class DeviceDetailResponse(
    @SerializedName("hostId")
    val hostId: String,
    @SerializedName("hostImage")
    val hostImage: String,
    @SerializedName("hostName")
    val hostName: String,
    @SerializedName("hostStatus")
    val hostStatus: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("userModel")
    val userModel: String,
    @SerializedName("sensors")
    val sensors: List<Sensor>?,
    @SerializedName("equipId")
    val equipId: String,
    @SerializedName("freq")
    val freq: String

)
