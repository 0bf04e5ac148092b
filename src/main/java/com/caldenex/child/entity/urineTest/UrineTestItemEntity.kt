/*
 * Holds one urine reading whose test fields Gson fills from the "cmm"-prefixed JSON keys, plus the
 * equipment name and check time, and turns those raw strings into display text. Value getters pass
 * each field through one of three private converters, which either replace it with the fixed
 * negative text "阴性" or keep it as received. Status getters flag pH and SG readings outside a
 * fixed range. OrUnit getters reuse the same converters, then isShowUnit appends unit text read
 * from app resources through AppContextHolder, so that holder must be set before they are read.
 */
package com.caldenex.child.entity.urineTest

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.caldenex.child.R
import common.AppContextHolder
import java.io.Serializable

data class UrineTestItemEntity(
    @SerializedName("cmmLeu")
    var LEU: String = "",
    @SerializedName("cmmUro")
    var URO: String = "",
    @SerializedName("cmmPro")
    var PRO: String = "",
    @SerializedName("cmmBil")
    var BIL: String = "",
    @SerializedName("cmmGlu")
    var GLU: String = "",
    @SerializedName("cmmAsc")
    var ASC: String = "",
    @SerializedName("cmmSg")
    var SG: String = "",
    @SerializedName("cmmKet")
    var KET: String = "",
    @SerializedName("cmmNit")
    var NIT: String = "",
    @SerializedName("cmmBlo")
    var BLO: String = "",
    @SerializedName("cmmPh")
    var pH: String = "",
    @SerializedName("equipmentName")
    var equipmentName: String,
    @SerializedName("checkTime")
    var checkTime: Long
) : Serializable {

    /**
     * Any result without an asterisk is shown as "阴性", so "1+" becomes "阴性" while "2+*" is
     * returned unchanged.
     */
    private fun dataChange(str: String): String {
        return if (str.contains("*")) {
            str
        } else "阴性"
    }

    // A value outside the normal range, or one that cannot be parsed, is flagged
    val pHStatus: Boolean
        get() {
            // Empty text counts as not flagged, so a missing pH yields false.
            if (!TextUtils.isEmpty(pH)) {
                try {
                    // Both ends are inclusive: "5" and "8" give false, "8.5" gives true.
                    if (pH.toDouble() >= 5 && pH.toDouble() <= 8) {
                        return false
                    }
                } catch (e: Exception) {
                }
                return true
            } else {
                return false
            }
        }

    /**
     * URO goes through dataChange1, which only rewrites values containing "neg" and does not test
     * for an asterisk.
     */
    val uROValue: String
        get() = dataChange1(URO)

    val lEUValue: String
        get() = dataChange(LEU)

    val pROValue: String
        get() = dataChange(PRO)

    val bILValue: String
        get() = dataChange(BIL)

    val gLUValue: String
        get() = dataChange(GLU)

    val aSCValue: String
        get() = dataChange(ASC)

    // A value outside the normal range, or one that cannot be parsed, is flagged
    val sGStatus: Boolean
        get() {
            if (!TextUtils.isEmpty(SG)) {
                try {
                    // Inclusive range from 1 to 1.03: "1.03" gives false, "1.035" gives true, and
                    // an empty SG gives false as with pH.
                    if (SG.toDouble() >= 1 && SG.toDouble() <= 1.03) {
                        return false
                    }
                } catch (e: Exception) {
                }
                return true
            } else {
                return false
            }
        }

    val kETValue: String
        get() = dataChange(KET)

    /**
     * NIT is the only field mapped both ways, to "阴性" or "阳性", and it has no OrUnit variant.
     */
    val nITValue: String
        get() = dataChange2(NIT)

    val bLOValue: String
        get() = dataChange(BLO)

    val uROValueOrUnit: String
        get() {
            val result = dataChange1(URO)
            // The unit string is looked up from resources on every read of this property.
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_URO_unit)
            // A negative result is shown without a unit, and anything else has the unit appended.
            return isShowUnit(result, unit)
        }

    val lEUValueOrUnit: String
        get() {
            val result = dataChange(LEU)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_LEU_unit)
            return isShowUnit(result, unit)
        }

    val pROValueOrUnit: String
        get() {
            val result = dataChange(PRO)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_PRO_unit)
            return isShowUnit(result, unit)
        }

    val bILValueOrUnit: String
        get() {
            val result = dataChange(BIL)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_BIL_unit)
            return isShowUnit(result, unit)
        }

    val gLUValueOrUnit: String
        get() {
            val result = dataChange(GLU)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_GLU_unit)
            return isShowUnit(result, unit)
        }

    val aSCValueOrUnit: String
        get() {
            val result = dataChange(ASC)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_ASC_unit)
            return isShowUnit(result, unit)
        }

    val kETValueOrUnit: String
        get() {
            val result = dataChange(KET)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_KET_unit)
            return isShowUnit(result, unit)
        }


    val bLOValueOrUnit: String
        get() {
            val result = dataChange(BLO)
            val unit = AppContextHolder.app.resources.getString(R.string.urine_test_BLO_unit)
            return isShowUnit(result, unit)
        }

    /**
     * "neg" is checked first, so a value holding both substrings becomes "阴性"; matching is a
     * case-sensitive substring search.
     */
    private fun dataChange2(str: String): String {
        return if (str.contains("neg")) {
            "阴性"
        } else if (str.contains("pos")) {
            "阳性"
        } else {
            str
        }
    }


    /**
     * For example "neg" becomes "阴性" while "3.2" stays "3.2".
     */
    private fun dataChange1(str: String): String {
        return if (str.contains("neg")) {
            "阴性"
        } else str
    }


    /**
     * Compares with the exact text "阴性", so only converted negatives drop the unit; for example
     * value "15*" with unit "X" gives "15*X".
     */
    fun isShowUnit(value: String, unit: String): String {
        return if (value != "阴性") {
            value + unit
        } else value
    }


}
