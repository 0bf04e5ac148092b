/*
 * Holds one sensor's details, filled by Gson from the JSON key named in each annotation.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable String, so numeric-looking values such as defenseNum stay text and
 * can be reassigned after parsing.
 */
data class FittingDetailResponse(
    @SerializedName("defenseMode")
    var defenseMode: String,
    @SerializedName("defenseName")
    var defenseName: String,
    @SerializedName("defenseNum")
    var defenseNum: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("lightMode")
    var lightMode: String,
    @SerializedName("model")
    var model: String,
    @SerializedName("protocol")
    var protocol: String,
    @SerializedName("sensorId")
    var sensorId: String,
    @SerializedName("sensorImei")
    var sensorImei: String,
    @SerializedName("sensorName")
    var sensorName: String,
    @SerializedName("sensorType")
    var sensorType: String,
    @SerializedName("status")
    var status: String
)
