/*
 * Carries a server error code and its message as an IOException whose message is errorMsg.
 */
package com.caldenex.base.net.exception

import java.io.IOException

data class ApiErrorException(val errorCode: Int, val errorMsg: String) : IOException(errorMsg)
