/*
 * Turns request failures into user-facing text. responseProcess maps an exception to an ErrorCode,
 * getErrorMsg maps that code to a localized string, and httpError maps an HTTP status to one. Both
 * message methods read string resources through AppContextHolder.app and can show the text as a
 * short toast before returning it. httpError also calls AppContextHolder.listener for statuses 401
 * and 423, so those codes have side effects beyond the message.
 */
package com.caldenex.base.net.exception

import android.net.ParseException
import com.google.gson.JsonParseException
import com.caldenex.base.R
import com.caldenex.base.net.ErrorCode
import common.AppContextHolder
import app.update.NetworkUtils
import org.json.JSONException
import retrofit2.HttpException
import toast.toastShort
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException

object RetrofitException {
    /**
     * 根据Code获取错误报文
     */
    fun getErrorMsg(errorCode: ErrorCode, showToast: Boolean): String {
        val errorMsg = when (errorCode) {
            ErrorCode.CODE_NETWORK_ERROR -> AppContextHolder.app.resources.getString(R.string.base_request_error_net)
            ErrorCode.CODE_CONNECT_ERROR -> AppContextHolder.app.resources.getString(R.string.base_request_error_connect)
            ErrorCode.CODE_CONNECT_TIMEOUT -> AppContextHolder.app.resources.getString(R.string.base_request_error_timeout)
            ErrorCode.CODE_JSON_ERROR -> AppContextHolder.app.resources.getString(R.string.base_request_error_json)
            else -> {
                // Any other code, such as CODE_OPERATING_ERROR or CODE_UNKNOWN_ERROR, gets the
                // network-error text when the network is reported available, and the unknown-error
                // text otherwise.
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.app)) {
                    AppContextHolder.app.resources.getString(R.string.base_request_error_net)
                } else {
                    AppContextHolder.app.resources.getString(R.string.base_request_error_unknown)
                }
            }
        }

        // The toast is only a side effect; the same text is returned either way.
        if (showToast) {
            errorMsg.toastShort()
        }
        return errorMsg
    }

    /**
     * Only 401, 404, 408, 423 and 500 have their own text; any other status, for example 403, gets
     * the unknown-error text.
     */
    fun httpError(httpCode: Int, showToast: Boolean): String {
        val errorMsg =  when (httpCode) {
            //用户未登录，请先登录
            401 -> {
                // The listener refresh runs for every 401, whether or not showToast is set.
                AppContextHolder.listener.refresh()
                AppContextHolder.app.resources.getString(R.string.base_http_401)
            }
            //404 接口未找到
            404 -> {
                AppContextHolder.app.resources.getString(R.string.base_http_404)
            }
            //request timeout请求超时
            408 -> {
                AppContextHolder.app.resources.getString(R.string.base_http_408)
            }
            //423 账号id校验错误
            423 -> {
                // A 423 clears state through the listener before its message is returned.
                AppContextHolder.listener.clearState()
                AppContextHolder.app.resources.getString(R.string.base_http_423)
            }
            //服务器维护中
            500 -> {
                AppContextHolder.app.resources.getString(R.string.base_http_500)
            }
            //未知错误
            else -> AppContextHolder.app.resources.getString(R.string.base_request_error_unknown)

        }

        if (showToast) {
            errorMsg.toastShort()
        }

        return errorMsg
    }

    /**
     * 根据异常类型返回对应的错误码
     */
    fun responseProcess(e: Exception): ErrorCode {
        // ApiErrorException is an IOException but matches none of the socket types above, so it
        // reaches CODE_OPERATING_ERROR. Timeouts, refused connections and other socket errors all
        // map to CODE_CONNECT_TIMEOUT, so this method never yields CODE_CONNECT_ERROR.
        return when (e) {
            is SocketTimeoutException, is ConnectException, is SocketException -> ErrorCode.CODE_CONNECT_TIMEOUT
            is JSONException, is JsonParseException, is ParseException -> ErrorCode.CODE_JSON_ERROR
            is ApiErrorException -> ErrorCode.CODE_OPERATING_ERROR
            is HttpException -> ErrorCode.CODE_NETWORK_ERROR
            else -> ErrorCode.CODE_UNKNOWN_ERROR
        }
    }
}
