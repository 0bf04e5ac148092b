/*
 * A mutable item with an icon, a title and up to three values; any field left out defaults to an
 * empty string.
 */
package com.caldenex.child.entity.main

data class MainHealthItemEntity(
    var icon: Int,
    var title: String,
    var value1: String,
    var unit1: String = "",
    var value2: String = "",
    var unit2: String = "",
    var value3: String = ""
)
