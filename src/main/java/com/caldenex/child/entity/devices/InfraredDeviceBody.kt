/*
 * Holds an infrared device's settings as Gson-mapped string fields. Each field defaults to an
 * empty string, so an instance can be built empty and filled later through its var properties.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class InfraredDeviceBody(
    @SerializedName("defenseMode")
    var defenseMode: String = "",

    @SerializedName("defenseNameCode")
    var defenseNameCode: String = "",

    @SerializedName("defenseNum")
    var defenseNum: String = "",

    @SerializedName("deviceId")
    var deviceId: String = "",

    @SerializedName("lightMode")
    var lightMode: String = "",

    @SerializedName("protocol")
    var protocol: String = "",

    @SerializedName("sensorType")
    var sensorType: String = ""
)
