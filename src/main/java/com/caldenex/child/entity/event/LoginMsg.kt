/*
 * Wraps an Int type code where logout is 0 and login is 1.
 */
package com.caldenex.child.entity.event

data class LoginMsg(val type: Int) {
    companion object {
        const val TYPE_LOG_OUT = 0
        const val TYPE_LOGIN = 1

    }
}
