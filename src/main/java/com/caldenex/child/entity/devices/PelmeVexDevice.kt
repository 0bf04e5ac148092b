/*
 * Holds one device record read from JSON by Gson, with each property bound to the key in its
 * @SerializedName. Only isBound and isOnline are Int; every other property is a String, so any
 * parsing happens in callers.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also makes a no-argument constructor; Gson can use it,
 * leaving keys absent from the JSON at "" or 0.
 */
data class PelmeVexDevice(
    @SerializedName("address")
    val address: String = "",
    @SerializedName("bindTime")
    val bindTime: String = "",
    @SerializedName("currentStatus")
    val currentStatus: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("ax")
    val ax: String = "",
    @SerializedName("ay")
    val ay: String = "",
    @SerializedName("bx")
    val bx: String = "",
    @SerializedName("bya")
    val bya: String = "",
    @SerializedName("cx")
    val cx: String = "",
    @SerializedName("cy")
    val cy: String = "",
    @SerializedName("dx")
    val dx: String = "",
    @SerializedName("dy")
    val dy: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("installType")
    val installType: String = "",
    @SerializedName("isBound")
    val isBound: Int = 0,
    @SerializedName("isOnline")
    val isOnline: Int = 0,
    @SerializedName("lastStatusTime")
    val lastStatusTime: String = "",
    @SerializedName("roomId")
    val roomId: String = "",
    @SerializedName("roomName")
    val roomName: String = "",
    @SerializedName("sn")
    val sn: String = ""
)
