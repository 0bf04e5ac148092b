/*
 * Holds one check status's slice: its code, name, count and proportion, all as strings.
 */
package com.caldenex.child.entity.bloodSugar

data class BsPieVo(
    val bsCheckStatus: String,
    val bsCheckStatusName: String,
    val count: String,
    val proportion: String
)
