/*
 * Holds one temperature reading and its creation time, both as mutable strings.
 */
package com.caldenex.child.entity.bracelet

data class TemperatureItem(
    var userTemp: String,
    var createTime: String
)
