/*
 * Mutable coordinate pair with an address that defaults to an empty string.
 */
package com.caldenex.child.entity.bracelet

data class LocationEntity(
    var latitude: Double, // 纬度
    var longitude: Double, // 经度
    var addr: String = "", // 地址
)
