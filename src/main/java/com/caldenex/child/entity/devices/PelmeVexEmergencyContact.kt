/*
 * Holds one emergency contact's id, name and phone, each mapped from JSON by Gson.
 */
package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

data class PelmeVexEmergencyContact(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("phone")
    val phone: String = ""
)
