/*
 * Pairs one pulse reading with its check time, both kept as text.
 */
package com.caldenex.child.entity.bracelet

/**
 * Both fields are var, so an item can be changed after creation.
 */
data class BraceletRateItem(
    var pulseRate:String,
    var checkTime:String
)
