/*
 * Names eight string codes, D1 through D8, as compile-time constants that callers can compare
 * against instead of repeating literals.
 */
package com.caldenex.child.entity.bloodPressure

object BloodPressureTableItemTypeEntity {
    const val TYPE_1: String = "D1"

    const val TYPE_2: String = "D2"

    const val TYPE_3: String = "D3"

    const val TYPE_4: String = "D4"

    const val TYPE_5: String = "D5"

    const val TYPE_6: String = "D6"

    const val TYPE_7: String = "D7"

    const val TYPE_8: String = "D8"
}
