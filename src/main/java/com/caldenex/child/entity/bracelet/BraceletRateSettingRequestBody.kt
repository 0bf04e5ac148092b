/*
 * Gson request body that identifies a bracelet and its user and adds a frequency setting.
 */
package com.caldenex.child.entity.bracelet

import com.google.gson.annotations.SerializedName

/**
 * freq defaults to an empty string, so Gson still writes "freq" when no value is given.
 */
data class BraceletRateSettingRequestBody(
    @SerializedName("deviceSn") val deviceSn: String,
    @SerializedName("equipId") val equipId: String,
    @SerializedName("iotUserId") val iotUserId: String,

    @SerializedName("freq") val freq: String = ""
)
