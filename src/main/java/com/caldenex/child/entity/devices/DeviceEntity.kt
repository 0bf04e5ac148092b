package com.caldenex.child.entity.devices

/**
 * One accessory of a host as its detail list shows it: built from the host's sensors, with the
 * status and defence-area texts already looked up.
 */
data class DeviceEntity(
    val id: String,
    val defenseNum: String,
    val name: String,
    val defense: String,
    val status: String,
    val typeCode: String,
    val typeName: String,
    val location: String,
    val deviceIcon: String
)
