package com.caldenex.base.net

/**
 * Only CODE_OPERATING_ERROR carries its own message and status, through errorMsg and stateCode.
 */
enum class ErrorCode {
    /*网络错误*/
    CODE_NETWORK_ERROR,

    /*网络连接错误*/
    CODE_CONNECT_ERROR,

    /*请求服务器超时*/
    CODE_CONNECT_TIMEOUT,

    /*未知错误*/
    CODE_UNKNOWN_ERROR,

    /*数据解析失败*/
    CODE_JSON_ERROR,

    /*后台自定义错误*/
    CODE_OPERATING_ERROR
}
