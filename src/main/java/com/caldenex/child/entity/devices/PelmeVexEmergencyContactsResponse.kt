/*
 * Pairs a userId with its emergency contacts as read from JSON.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, contacts is an empty list rather than null.
 */
data class PelmeVexEmergencyContactsResponse(
    @SerializedName("contacts")
    val contacts: List<PelmeVexEmergencyContact> = emptyList(),
    @SerializedName("userId")
    val userId: String = ""
)
