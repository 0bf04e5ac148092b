/*
 * An ECG report record that Gson fills from the matching JSON keys and that can be serialized. Its
 * status field is overwritten each time getHeartScoreStatus runs.
 */
package com.caldenex.child.entity.ecg

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 心电报告
 */
data class ECGItemEntity (
        /**
         * 心率 得分
         */
        @SerializedName("heartScore")
        var heartScore: Int,
        /**
         * 脉率
         */
        @SerializedName("pulseRate")
        var pulseRate: Int,
        /**
         * 心电记录的唯一id
         */
        @SerializedName("recordId")
        var recordId: String,
        /**
         * 综合得分
         */
        @SerializedName("totalScore")
        var totalScore: Int,
        /**
         * 设备名称
         */
        @SerializedName("equipmentName")
        var equipmentName: String,
        /**
         * 检测时间 时间戳
         */
        @SerializedName("checkTime")
        var checkTime: Long,
        /**
         * 0: 优秀 1:良好 2:一般 状态
         */
        var status: Int
) : Serializable {

    /**
     * 心率 状态 优秀、良好、一般
     */
    fun getHeartScoreStatus(): Int {
        // Bands: 90 and above gives 0, 70 to 89 gives 1, and anything lower gives 2. For example,
        // a heartScore of 85 yields 1.
        return when {
            heartScore >= 90 -> {
                0 // 优秀
            }
            heartScore >= 70 -> {
                1 // 良好
            }
            else -> {
                2 // 一般
            }
        }.also {
            // The band is also stored in status, so calling this getter changes the object.
            this.status = it
        }
    }

    /**
     * 每项分数 状态
     */
    fun getItemStatus(score: Int): String {
        // Applies the same 90/70 cutoffs to any score passed in and leaves status untouched.
        when {
            score >= 90 -> {
                0 // 优秀
            }
            score >= 70 -> {
                1 // 良好
            }
            else -> {
                2 // 一般
            }
        }.let {
            // Turns the band into its label, so a score of 70 returns "良好".
            return when (it) {
                0 -> "优秀"
                1 -> "良好"
                2 -> "一般"
                else -> ""
            }
        }
    }


}
