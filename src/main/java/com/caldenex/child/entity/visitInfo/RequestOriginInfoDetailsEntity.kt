/*
 * Carries a date, iotUserId and type as request fields.
 */
package com.caldenex.child.entity.visitInfo

data class RequestOriginInfoDetailsEntity(
    var date: String,
    val iotUserId: String,
    val type: String
)
