package com.caldenex.child.entity.main

import androidx.annotation.Keep

/**
 * @role 请求绑定的distance列表返回参数
 */
@Keep
data class HostInfo(
    val bpOneAb: String,//    一键测量异常标志 0：正常 1：异常
    val category: String,//    主机类别 01：飞利浦血压计
    val expired: Boolean,//    是否过期
    val hostId: String,//    设备id
    val hostName: String,//    主机名称
    val image: String,//    主机图片
    val model: String,//    主机型号
    val monitorStatus: String//    主机状态 0正常 1异常
)
