/*
 * Response wrapper that holds a status code, a message and footprint data for each city.
 */
package com.caldenex.child.entity.bracelet

data class FootTestData(
    val data: List<FootprintData>,
    val msg: String,
    val status: Int
)
