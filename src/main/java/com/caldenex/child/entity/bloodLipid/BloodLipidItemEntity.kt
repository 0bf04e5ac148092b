package com.caldenex.child.entity.bloodLipid

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
血脂
 */
data class BloodLipidItemEntity(
    @SerializedName("cmmChol") var cmmChol: String, //总胆固醇
    @SerializedName("cmmTrig") var cmmTrig: String, //甘油三酯
    @SerializedName("cmmHdl") var cmmHdl: String, //高密度脂蛋白
    @SerializedName("cmmLdl") var cmmLdl: String, //低密度脂蛋白
    @SerializedName("equipmentName") var equipmentName: String, //设备来源
    @SerializedName("checkTime") var checkTime: Long //检测时间
) : Serializable
