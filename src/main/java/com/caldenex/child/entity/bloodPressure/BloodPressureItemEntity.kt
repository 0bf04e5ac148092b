/*
 * Holds one blood pressure and pulse reading with its device, check time and status codes, and
 * grades it as 0 (normal) or 1 (abnormal) against fixed bounds.
 */
package com.caldenex.child.entity.bloodPressure

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BloodPressureItemEntity(
    @SerializedName("systolic") var systolic: Int, //收缩压
    @SerializedName("diastolic")var diastolic: Int, //舒张压
    @SerializedName("pulseRate")var pulseRate: Int, //脉搏
    @SerializedName("equipmentName")var equipmentName: String, //设备名称
    @SerializedName("checkTime")var checkTime: Long,
    @SerializedName("bpCheckStatus")var bpCheckStatus: String,
    @SerializedName("bpCheckStatusName")var bpCheckStatusName: String,
    @SerializedName("pCheckStatus")var pCheckStatus: String,
    @SerializedName("pCheckStatusName")var pCheckStatusName: String,
    var status: Int
) : Serializable {
    // 0 when systolic and diastolic are both inside the normal range, otherwise 1; also stored in status
    fun getHeartScoreStatus(): Int {
        val systolic = systolic
        val diastolic = diastolic
        // The bounds are exclusive: systolic 120 with diastolic 80 gives 0, while systolic 140 or
        // diastolic 60 already gives 1.
        status = if (systolic > 90 && systolic < 140 && diastolic > 60 && diastolic < 90) 0 else 1

        return status

    }

    fun getStatusText(): String {
        val systolic = systolic
        val diastolic = diastolic
        // Applies the same bounds but keeps the result local, so calling this leaves the status
        // field unchanged.
        val status: Int = if (systolic > 90 && systolic < 140 && diastolic > 60 && diastolic < 90) 0 else 1
        return  when(status) {
            0-> "正常"
            // Because status can only be 0 or 1, the empty-string branch is never taken.
            1-> "异常"
            else-> ""
        }
    }
}
