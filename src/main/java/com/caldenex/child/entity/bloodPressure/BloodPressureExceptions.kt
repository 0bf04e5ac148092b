/*
 * Holds one abnormal reading, with systolic, diastolic, pulse rate and check time all kept as
 * strings.
 */
package com.caldenex.child.entity.bloodPressure

data class BloodPressureExceptions(
    var guideDiastolic: Int,
    var guideSystolic: Int,
    val systolic :String,
    val diastolic :String,
    val pulseRate :String,
    val checkTime :String,
    var tmplIden : String = ""

) {
}
