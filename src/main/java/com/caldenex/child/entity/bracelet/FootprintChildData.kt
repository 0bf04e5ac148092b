/*
 * One footprint entry: an address, its begin and end times, and its stay time.
 */
package com.caldenex.child.entity.bracelet

data class FootprintChildData(
    val address: String,
    val beginTime: String,
    val endTime: String,
    val status: Int,
    val stayTime: String,
    val time: String
)
