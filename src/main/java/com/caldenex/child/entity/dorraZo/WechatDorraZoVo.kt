/*
 * Holds one reading record and computes display values from it; a unit code other than "1", "2" or
 * "3" gives an empty label.
 */
package com.caldenex.child.entity.dorraZo

import com.caldenex.child.R

data class WechatDorraZoVo(
    val createDate: String,
    val urType: Int,
    val urUnit: String,
    val dorraZo: String
) {
    /**
     * Dashes become slashes and everything from the first space on is dropped, so "a-b c" gives
     * "a/b".
     */
    val formatCreateDate: String
        get() = createDate.replace("-", "/").split(" ")[0]

    val formatUrUnit: String
        get() {
            return when (urUnit) {
                "1" -> "\u03bcmol/L"
                "2" -> "mmol/L"
                "3" -> " mg/dL"
                else -> ""
            }
        }


    val icon: Int
        get() = if (urType == 0) R.mipmap.bt_empty_icon else R.mipmap.btn_nor_icon
}
