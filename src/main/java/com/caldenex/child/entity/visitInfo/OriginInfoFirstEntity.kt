/*
 * Holds one image record of a medical-history item; typeText turns the numeric type code into its
 * Chinese category label.
 */
package com.caldenex.child.entity.visitInfo

data class OriginInfoFirstEntity(
    val imgReduceUrl: String?,
    var imgUrl: String?,
    val type: String?,
    var medicalHistoryId: String?,
    var source: String?
) {
    /**
     * type: 1  门诊/住院病历
    2  化验单
    3  影像检查报告
    4  用药处方单
    5  其他
    6  体检数据
     */
    val typeText: String
        get() {
            when (type) {
                "1" -> return "门诊/住院病历"
                "2" -> return "化验单"
                "3" -> return "影像检查报告"
                "4" -> return "用药处方单"
                "5" -> return "其他"
                "6" -> return "体检数据"
            }
            // Any other code, including null, falls through the when and gets an empty label.
            return ""
        }
}
