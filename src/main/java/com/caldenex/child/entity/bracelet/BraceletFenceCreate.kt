/*
 * Carries the fields for creating a fence for one user, serialized through Gson.
 */
package com.caldenex.child.entity.bracelet

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pins the JSON key, so renaming a property keeps the wire name.
 */
data class BraceletFenceCreate(
    @SerializedName("address")
    val address: String,
    @SerializedName("iotUserId")
    val iotUserId: String,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("railName")
    val railName: String,
    @SerializedName("scope")
    val scope: String
)
