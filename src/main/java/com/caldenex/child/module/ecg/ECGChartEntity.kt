package com.caldenex.child.module.ecg

import java.io.Serializable

/**
 * One ECG recording: the person's details and the path of the sample file on the file host; date
 * is set by the caller to the record's check time.
 */
data class ECGChartEntity(
    val userName: String,
    val userGender: String,
    val userAge: String,
    val userHeight: String,
    val userWeight: String,
    val userEcgPath: String,
    var date: Long
) : Serializable
