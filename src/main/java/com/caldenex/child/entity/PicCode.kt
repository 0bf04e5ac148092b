/*
 * Pairs an auth token with a scyCode string in one immutable value.
 */
package com.caldenex.child.entity

data class PicCode(
        val authToken: String,
        val scyCode: String
)
