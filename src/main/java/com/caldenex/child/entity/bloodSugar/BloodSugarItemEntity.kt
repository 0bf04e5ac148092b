/*
 * Holds one reading that Gson reads from the named JSON keys, and it is Serializable.
 */
package com.caldenex.child.entity.bloodSugar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BloodSugarItemEntity(
    @SerializedName("cmmGl")
    var cmmGl: Double,
    @SerializedName("recordType")
    var recordType: String,
    @SerializedName("equipmentName")
    var equipmentName: String,
    @SerializedName("recordTypeName")
    var recordTypeName: String,
    @SerializedName("checkTime")
    var checkTime: Long
) : Serializable {

    /**
     * Worked out on each read: recordType 1 is fasting, 2 is two hours after a meal, and anything
     * else is empty.
     */
    val status: String
        get() {
            if (recordType == "1") {
                return "空腹血糖"
            } else if (recordType == "2") {
                return "餐后2小时"
            }
            return ""
        }

}
