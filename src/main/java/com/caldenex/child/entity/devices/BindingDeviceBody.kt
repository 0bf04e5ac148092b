/*
 * Gson-serialized request body that carries a device's ID and number together with a parent ID.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class BindingDeviceBody(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceNo")
    val deviceNo: String,
    @SerializedName("parentId")
    val parentId: String
)
