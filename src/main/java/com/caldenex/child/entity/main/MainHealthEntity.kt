/*
 * Holds one user's mutable list of HealthMsg entries, plus flag and relation fields.
 */
package com.caldenex.child.entity.main

data class MainHealthEntity(
    val enabledFlag: String,
    val healthMsgList: MutableList<HealthMsg>,
    val iotUserId: String,
    val iotUserName: String,
    val relType: String
)
