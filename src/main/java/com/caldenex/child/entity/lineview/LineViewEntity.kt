package com.caldenex.child.entity.lineview

import java.util.ArrayList

/**
 * UseDes: 折线图bean类
 */
class LineViewEntity {
    var BloodSugarDataList : ArrayList<BloodSugarDataEntity> = ArrayList()
    var BloodPressureDataList : ArrayList<BloodPressureDataEntity> = ArrayList()
    /**
     * Empties both lists in place, so existing references to them see the change.
     */
    fun clearAll() {
        BloodSugarDataList.clear()
        BloodPressureDataList.clear()
    }
}
