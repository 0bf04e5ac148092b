/*
 * Gson-mapped binding response that groups DeviceData children under a parent ID and parent name.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * isSelect is the only var here and defaults to false, so it can be toggled after parsing.
 */
data class BindDeviceResponse(
    @SerializedName("children")
    val children: List<DeviceData>,
    @SerializedName("parentId")
    val parentId: String,
    @SerializedName("parentName")
    val parentName: String,
    @SerializedName("isSelect")
    var isSelect: Boolean = false
)
