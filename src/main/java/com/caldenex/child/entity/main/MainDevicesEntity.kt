package com.caldenex.child.entity.main

import androidx.annotation.Keep

/**
 * @role 请求绑定的distance列表返回参数
 */
@Keep
data class MainDevicesEntity(
    val enabledFlag: String,//    device_no有效标识 0 无效绑定 1有效绑定
    val hostInfoDtoList: List<HostInfo>,
    val iotUserId: String,//    被关爱用户iot_user_id
    val iotUserName: String,//    被关爱用户姓名
    val relType: String
)
