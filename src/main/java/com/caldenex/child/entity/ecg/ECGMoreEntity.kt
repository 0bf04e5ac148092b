/*
 * Pairs a check timestamp with a value held as a string.
 */
package com.caldenex.child.entity.ecg

data class ECGMoreEntity(
        val checkTime: Long,
        val value: String
)
