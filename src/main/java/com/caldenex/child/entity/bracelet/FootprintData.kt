/*
 * Groups a city's footprints as a list of lists of entries.
 */
package com.caldenex.child.entity.bracelet

data class FootprintData(
    val city: String,
    val footprintList: List<List<FootprintChildData>>
)
