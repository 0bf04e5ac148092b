/*
 * Holds one blood lipid record as strings and derives display text: each lipid value gets a
 * "mmol/L" suffix, or "--" when empty, and the date loses its seconds.
 */
package com.caldenex.child.entity.bloodLipidNew

/**
 * @Description 血脂 bloodfat
 */
data class BloodLipid(
    val createDate: String,
    val chol: String,
    val hdl: String,
    val ldl: String,
    val trType: String,
    val trig: String
) {

    val formatChol: String
        get() = if (chol.isEmpty()) {
            "--"
        } else {
            "$chol" + "mmol/L"
        }

    val formatCreateDate: String
        get() {
            return try {
                // Replacing '-' with '/' keeps the length, so the original's last colon index
                // still fits: "2021-03-05 10:20:30" becomes "2021/03/05 10:20"; with no colon,
                // index -1 throws and yields "".
                createDate.replace("-", "/").substring(0, createDate.lastIndexOf(":"))
            } catch (e: Exception) {
                ""
            }
        }

    val formatHdl: String
        get() = if (hdl.isEmpty()) {
            "--"
        } else {
            "$hdl" + "mmol/L"
        }

    val formatLdl: String
        get() = if (ldl.isEmpty()) {
            "--"
        } else {
            "$ldl" + "mmol/L"
        }

    val formatTrig: String
        get() = if (trig.isEmpty()) {
            "--"
        } else {
            "$trig" + "mmol/L"
        }
}
