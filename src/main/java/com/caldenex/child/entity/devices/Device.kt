/*
 * Gson-mapped sensor record whose JSON keys match the property names one to one.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * protocol is typed Any, so Gson fills it with whatever JSON shape arrives, such as an object map,
 * list, string or Double.
 */
data class Device(
    @SerializedName("defense")
    val defense: String,
    @SerializedName("defenseNum")
    val defenseNum: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("protocol")
    val protocol: Any,
    @SerializedName("sensorId")
    val sensorId: String,
    @SerializedName("sensorName")
    val sensorName: String,
    @SerializedName("sensorStatus")
    val sensorStatus: String
)
