/*
 * Describes one location record with address, coordinates, source, step count and times, all as
 * text.
 */
package com.caldenex.child.entity.bracelet

/**
 * Each field defaults to an empty string, so callers may omit any of them.
 */
data class BraceletLocationInfo(
    val address: String = "",
    val distance: String = "",
    val lat: String = "",
    val lng: String = "",
    val name: String = "",
    val source: String = "",
    val time: String = "",
    val stepsCount: String = "",
    val uploadDate: String = ""
)
