/*
 * Geofence record whose coordinates and identifiers are all kept as strings.
 */
package com.caldenex.child.entity.bracelet

/**
 * scope defaults to the string "500" when it is not given.
 */
data class FenceDataEntity(
    val address: String,
    val lat: String,
    val lng: String,
    val railId: String,
    val railName: String,
    val scope: String = "500"
)
