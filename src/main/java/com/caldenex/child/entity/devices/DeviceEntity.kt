package com.caldenex.child.entity.devices

/**
 * One sensor row of a host's device list, built by HostDeviceDetailViewModel from each sensor of the host detail:
 * location is the sensor's defence text and deviceIcon its image.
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
