/*
 * Describes a sleep abnormality by type, type name, time and data strings.
 */
package com.caldenex.child.entity

data class SleepAbnormal (
    val type: String,
    val typeName: String,
    val time: String,
    val data: String
)
