package com.caldenex.child.entity

/**
 * One page of a sleep report's abnormal events.
 */
data class SleepResponse(
    val hasNextPage: Boolean,
    val list: List<Sleep>,
    val total: Int
)
