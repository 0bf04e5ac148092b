/*
 * Bundles one device setting for saving: a Double distance, string identifiers and eight more
 * string fields, all required because none has a default.
 */
package com.caldenex.child.entity.devices

data class SavePelmeVexDeviceSettingBody(
    val distance: Double,
    val installType: String,
    val roomId: String,
    val sn: String,
    val userId: String,
    val ax: String,
    val ay: String,
    val bx: String,
    val bya: String,
    val cx: String,
    val cy: String,
    val dx: String,
    val dy: String
)
