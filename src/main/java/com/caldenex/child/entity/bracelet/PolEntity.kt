/*
 * Holds a titled point whose latitude and longtitude may each be null.
 */
package com.caldenex.child.entity.bracelet

data class PolEntity(
    var title: String,
    var latitude: Double?,
    var longtitude: Double?
)
