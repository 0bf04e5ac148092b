/*
 * Mutable record of an indicator category: code, index, name and isHave.
 */
package com.caldenex.child.entity.visitInfo

data class IndicatorType (
        var code: String,
        var index: Int,
        var isHave: String,
        var name: String
)
