/*
 * Holds a response's status, message and data; status 200 means success.
 */
package com.caldenex.base.net

data class Result<T>(var status: Int, var msg: String, var data: T?) {
    fun isSuccess() = status == 200
}
