/*
 * Groups a list of child Device entries under one category and its category name.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class Sensor(
    @SerializedName("category")
    val category: String,

    @SerializedName("categoryName")
    val categoryName: String,

    @SerializedName("children")
    val children: List<Device>
)
