/*
 * Pairs a check timestamp with one reading value as text.
 */
package com.caldenex.child.entity.urineTest

data class UrineTestMoreEntity(
    val checkTime: Long,
    val value: String
)
