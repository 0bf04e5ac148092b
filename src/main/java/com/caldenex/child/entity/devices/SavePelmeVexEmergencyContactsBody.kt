/*
 * Pairs a list of emergency contact items with a single userId.
 */
package com.caldenex.child.entity.devices

data class SavePelmeVexEmergencyContactsBody(
    val contacts: List<SavePelmeVexEmergencyContactItem>,
    val userId: String
)
