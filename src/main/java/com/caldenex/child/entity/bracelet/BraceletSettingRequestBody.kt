/*
 * Gson request body that carries only the device, equipment and IoT user identifiers for a
 * bracelet setting.
 */
package com.caldenex.child.entity.bracelet

import com.google.gson.annotations.SerializedName

data class BraceletSettingRequestBody(
    @SerializedName("deviceSn") val deviceSn: String,
    @SerializedName("equipId") val equipId: String,
    @SerializedName("iotUserId") val iotUserId: String
)
