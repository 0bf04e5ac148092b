/*
 * Carries a host's settings as Gson maps them from JSON keys of the same names.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * Only delayTime is an Int, so its JSON value must be numeric; every other setting, including
 * port, stays a String.
 */
data class HostSettingResponse(
    @SerializedName("firmwareVersion")
    val firmwareVersion: String,
    @SerializedName("hostNotActivity")
    val hostNotActivity: String,
    @SerializedName("ip")
    val ip: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("lightMode")
    val lightMode: String,
    @SerializedName("delayTime")
    val delayTime: Int,
    @SerializedName("port")
    val port: String,
    @SerializedName("unmannedActivity")
    val unmannedActivity: String,
    @SerializedName("voiceDelay")
    val voiceDelay: String
)
