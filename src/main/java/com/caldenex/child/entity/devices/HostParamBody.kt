/*
 * Pairs one key with one value, serialized by Gson under those names.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class HostParamBody(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
