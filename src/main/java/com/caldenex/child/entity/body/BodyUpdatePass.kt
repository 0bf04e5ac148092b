/*
 * Pairs a captcha with the mobile number and the password it applies to.
 */
package com.caldenex.child.entity.body

data class BodyUpdatePass (
    val captcha: String,
    val userMobile: String,
    val userPassword: String
)
