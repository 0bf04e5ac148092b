/*
 * Identifies a fence to delete by railId, together with the user id and coordinates.
 */
package com.caldenex.child.entity.bracelet

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes every JSON key independently of the Kotlin property names.
 */
data class BraceletFenceDelete(
    @SerializedName("iotUserId")
    val iotUserId: String,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("railId")
    val railId: String
)
