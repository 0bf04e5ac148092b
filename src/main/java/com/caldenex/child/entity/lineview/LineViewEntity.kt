/*
 * Collects blood sugar and blood pressure readings that feed a line chart.
 */
package com.caldenex.child.entity.lineview

import java.util.ArrayList

/**
 * UseDes: 折线图bean类
 */
class LineViewEntity {
    var bloodSugarDataList : ArrayList<BloodSugarDataEntity> = ArrayList()
    var bloodPressureDataList : ArrayList<BloodPressureDataEntity> = ArrayList()
    /**
     * Empties both lists in place, so any code holding these same list objects also sees them
     * empty.
     */
    fun clearAll() {
        bloodSugarDataList.clear()
        bloodPressureDataList.clear()
    }
}
