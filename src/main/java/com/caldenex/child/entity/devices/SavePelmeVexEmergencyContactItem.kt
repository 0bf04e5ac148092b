/*
 * One emergency contact entry; only id is optional, defaulting to an empty string.
 */
package com.caldenex.child.entity.devices

data class SavePelmeVexEmergencyContactItem(
    val id: String = "",
    val name: String,
    val phone: String
)
