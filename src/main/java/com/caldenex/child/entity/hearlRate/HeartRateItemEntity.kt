/*
 * A Gson-mapped heart rate reading that also classifies its own pulse rate. The bands are checked
 * from the top down: 100 and above gives 3, 90 to 99 gives 0, 61 to 89 gives 1, and anything lower
 * gives 2. getHeartRateStatus stores that code in status and returns it. getItemStatus works the
 * code out again and maps it to a label.
 */
package com.caldenex.child.entity.hearlRate

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @property pulseRate 心率值
 * @property equipmentName 设备
 * @property checkTime 测量时间
 * @property status 状态
 * @constructor
 */
data class HeartRateItemEntity(
    @SerializedName("pulseRate") val pulseRate: Int,
    @SerializedName("equipmentName") val equipmentName: String,
    @SerializedName("checkTime") val checkTime: Long,
    var status:Int
) : Serializable {

    /**
     * Overwrites status, so the value passed to the constructor is lost after a call.
     */
    fun getHeartRateStatus():Int{
        when(pulseRate){
            in 100..Int.MAX_VALUE ->{
                status = 3
            }
            in 90..Int.MAX_VALUE ->{
                status = 0
            }
            in 61..Int.MAX_VALUE ->{
                status = 1
            }
            else ->{
                // Reached for 60 and below, including zero and negative values.
                status = 2
            }

        }
        return status

    }



    fun getItemStatus(): String{
        // Same classification as getHeartRateStatus(), without updating status
        val itemStatus = when(pulseRate){
            in 100..Int.MAX_VALUE -> 3
            in 90..Int.MAX_VALUE -> 0
            in 61..Int.MAX_VALUE -> 1
            else -> 2
        }
        return when(itemStatus){
            0 ->{
                "正常"
            }
            1 ->{
                "理想"
            }
            2 ->{
                "偏低"
            }
            3 ->{
                "偏高"
            }
            else ->{""}
        }

    }








}
