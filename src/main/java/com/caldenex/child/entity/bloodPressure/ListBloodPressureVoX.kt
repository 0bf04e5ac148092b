/*
 * One measurement with its device name, Serializable so its parent list can serialize too.
 */
package com.caldenex.child.entity.bloodPressure

import java.io.Serializable

data class ListBloodPressureVoX(
    val checkTime: String,
    val diastolic: String,
    val equipmentName: String,
    val pulseRate: String,
    val systolic: String
) :Serializable
