package com.caldenex.child.entity.bloodPressure

/**
 * <p>
 * 文件名称：CardiovascularLevelEntity<p>
 */
data class CardiovascularLevelEntity(var cardiovascularLevel: String,
                                     var finalDiastolic: String,
                                     var finalSystolic: String,
                                     val guideDiastolic: String,

                                     val guideSystolic: String,
                                     var phasedDiastolic: String,
                                     var phasedSystolic: String,
                                     val userName: String
)
