/*
 * Pairs a health message's text with the type of health data it concerns.
 */
package com.caldenex.child.entity.main

import androidx.annotation.Keep

@Keep
data class HealthMsg(
    val content: String,
    val healthDataType: String
)
