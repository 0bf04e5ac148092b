package com.caldenex.child.module.main

import app.network2.ServerUrls

/**
 * Banner jump types and the H5 medicine detail page that MainActivity opens from a banner.
 */
object Constant {
    // 外链：直接打开 advertUrl
    const val ADVERT_JUMP_TYPE_OUT = "1"
    // 内部页面：打开药品详情页，advertJumpId 为药品 id
    const val ADVERT_JUMP_TYPE_IN = "2"
    const val MEDICINE_PAGE_DETAILS = "medicine/details"

    // H5 页面与接口同在应用服务器上
    fun getWebUrl(): String = ServerUrls.appBaseUrl
}
