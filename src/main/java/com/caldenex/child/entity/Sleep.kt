/*
 * Holds one abnormal sleep reading; Gson SerializedName binds each field explicitly to the JSON
 * key of the same name.
 */
package com.caldenex.child.entity

import com.google.gson.annotations.SerializedName

data class Sleep(
    @SerializedName("abnormalName")
    val abnormalName: String,
    @SerializedName("abnormalType")
    val abnormalType: String,
    @SerializedName("actualValue")
    val actualValue: String,
    @SerializedName("checkTimeTs")
    val checkTimeTs: String
)
