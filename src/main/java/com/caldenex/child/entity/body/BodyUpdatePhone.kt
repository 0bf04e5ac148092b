/*
 * Carries a captcha together with the old and the new mobile numbers.
 */
package com.caldenex.child.entity.body

data class BodyUpdatePhone  (
    val captcha: String,
    val newMobile: String,
    val oldMobile: String
)
