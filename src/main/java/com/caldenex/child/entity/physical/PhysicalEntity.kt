/*
 * Holds one physical-examination record whose measurements arrive as strings and turns them into
 * display text and Android colour or drawable resource ids. format builds a normalised copy. Each
 * colour or image getter parses its own field on every call and checks it against fixed
 * thresholds. A parse failure never escapes these getters; each one falls back to a fixed colour
 * instead. Apart from the mutable checkDate, every field is read-only, so no getter changes the
 * record.
 */
package com.caldenex.child.entity.physical

import com.amap.api.col._3sl.z9_2
import com.caldenex.child.R

/**
 * 体检记录信息实体
 */
data class PhysicalEntity(
    val id:String,
    var checkDate: Long,
    val mmAdjus: String?,
    val dw:String?,
    val fmAdjus: String?,
    val height: String,
    val ecf: String?,
    val icf: String?,
    val lbm:String?,
    val minerals: String?,
    val tempv: String?,
    val weight:String,
    val bmi:String,
    val sbp:String?,
    val dbp: String?,
    val hr: String?,
    val value: String?,
    val os: String?,
    val bmr: String?,
    val fm:String?,
    val fp:String?,
    val tbw: String?,
    val tbwc: String?,
    val sm: String?,
    val mm:String?,
    val protein: String?,
    val other: String?,
    val vfal:String?
){
    /**
     * Returns a copy with id and checkDate unchanged; every other field goes through toDoubleOrNull then
     * z9_2.withoutTrailingZeros, and comes back as "" instead of null when the input is null or either step yields
     * null.
     */
    fun format(): PhysicalEntity {
        // Arguments are positional, so their order must follow the constructor exactly; for
        // example, "abc" in ecf becomes "". height, weight and bmi are non-null, so they skip the
        // outer null check.
        return PhysicalEntity(
            id, checkDate, mmAdjus?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            dw?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            fmAdjus?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            height.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } ?: "", ecf?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            icf?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", lbm?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            minerals?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", tempv?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            weight.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } ?: "", bmi.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } ?: "",
            sbp?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", dbp?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            hr?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", value?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            os?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", bmr?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            fm?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", fp?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            tbw?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", tbwc?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            sm?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", mm?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            protein?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "", other?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: "",
            vfal?.let { it.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) } } ?: ""
        )
    }
    /**
     * Colours the systolic reading from sbp: for example, "89" gives low_count, "135" gives
     * normal_count and "140" gives high_count.
     */
    fun getHighTextColor():Int{
        // -1.0 marks a missing or unparsable value
        val max = try {
            sbp?.toDouble() ?: -1.0
        }catch (e:NumberFormatException){
            -1.0
        }
        // Because -1.0 is the fallback marker, an sbp that really reads -1.0 also ends in
        // normal_count.
        if(max!=-1.0){
            return when{
                max < 90 -> R.color.low_count
                max >= 140 -> R.color.high_count
                else -> R.color.normal_count
            }
        }
        return R.color.normal_count
    }
    /**
     * Colours the diastolic reading from dbp with the same fallback rule as getHighTextColor: for
     * example, "59.5" gives low_count, "75" gives normal_count and "90" gives high_count.
     */
    fun getLowTextColor():Int{
        val min = try {
            dbp?.toDouble() ?: -1.0
        }catch (e:NumberFormatException){
            -1.0
        }
        if(min!=-1.0){
            return when{
                min < 60 -> R.color.low_count
                min >= 90 -> R.color.high_count
                else -> R.color.normal_count
            }
        }
        return R.color.normal_count
    }
    /**
     * Unlike the blood-pressure getters, a missing os value is coloured low_count, not
     * normal_count.
     */
    fun getOsTextColor():Int{
        return if(os == null){
            R.color.low_count
        }else{
            val data = try {
                os.toDouble()
            }catch (e:NumberFormatException){
                -1.0
            }
            // An unparsable os becomes -1.0, which is below 95, so it also gets low_count; for
            // example, "94.9" gives low_count and "95" gives normal_count.
            if(data < 95){
                R.color.low_count
            }else{
                R.color.normal_count
            }
        }
    }
    /**
     * Maps bmi onto four bands: for example, "18.4" gives low_count, "23.99" gives middle_count,
     * "24" gives warn_count and "28" gives high_count. A result of exactly -1.0 is treated as no
     * reading and gets normal_count.
     */
    fun getBmiTextColor():Int{
        val bmiData = z9_2.toDoubleOrMinusOne(bmi)
        return when{
            bmiData == -1.0 -> R.color.normal_count
            bmiData < 18.5 -> R.color.low_count
            bmiData >= 18.5 && bmiData < 24.0 -> R.color.middle_count
            bmiData >= 24.0 && bmiData < 28.0 -> R.color.warn_count
            // The else branch is reached only by a value that fails every comparison above, such
            // as NaN.
            bmiData >= 28 -> R.color.high_count
            else -> R.color.middle_count
        }

    }
    /**
     * Uses the same band edges as getBmiTextColor, but picks a drawable and has no -1.0 case, so a
     * bmi of 23 gives shape_standard_icon and 30 gives shape_fat_icon.
     */
    fun getImageResource(): Int {
        val bmiData = z9_2.toDoubleOrZero(bmi)
        return when{
            bmiData<18.5 -> R.drawable.shape_thin_icon
            bmiData >= 18.5 && bmiData < 24.0 -> R.drawable.shape_standard_icon
            bmiData >= 24.0 && bmiData < 28.0 -> R.drawable.shape_obese_icon
            bmiData>=28 -> R.drawable.shape_fat_icon
            else -> R.drawable.shape_standard_icon
        }
    }


}
