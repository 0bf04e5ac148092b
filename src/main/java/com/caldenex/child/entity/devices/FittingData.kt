package com.caldenex.child.entity.devices

import com.google.gson.annotations.SerializedName

/**
 * 配件信息数据类
 */
data class FittingData(
    @SerializedName("deviceId")
    val deviceId: String,
    
    @SerializedName("deviceImage")
    val deviceImage: String,
    
    @SerializedName("deviceName")
    val deviceName: String,
    
    @SerializedName("count")
    val count: Int,
    
    @SerializedName("identify")
    val identify: String,
    
    @SerializedName("instructions")
    val instructions: String
)
