/*
 * Runs a Retrofit call from a coroutine scope and sends its outcome to the callbacks registered in
 * a RetrofitCoroutineDSL. retrofit first checks connectivity on the Main dispatcher. It then runs
 * the blocking call on IO and, back on Main, passes a response to handleConnectSuccess or a
 * failure to handleException. Details of backend-defined errors go from the IO block through local
 * variables into the file-level errorMsg and stateCode. handleException reads those two, so they
 * must be assigned before it is called.
 */
@file:JvmName("ExtKt")

package com.caldenex.base.net

import android.view.Gravity
import android.widget.Toast
import common.AppContextHolder as BaseApplication
import com.caldenex.base.R
import com.caldenex.base.net.exception.ApiErrorException
import com.caldenex.base.net.exception.RetrofitException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.Logger
import app.update.NetworkUtils
import retrofit2.Call
import retrofit2.Response
import toast.ToastUtils

/**
 * 在主线程协程中发起 Retrofit 请求，请求在IO线程执行，结果通过 [RetrofitCoroutineDSL] 的回调返回
 */
fun <T> CoroutineScope.retrofit(
    isAutoToast: Boolean = true,
    dsl: RetrofitCoroutineDSL<T>.() -> Unit
) {
    // Written in the IO block and read on Main after await, which orders the write before the
    // read; it stays CODE_UNKNOWN_ERROR unless the call throws.
    var errorCode: ErrorCode = ErrorCode.CODE_UNKNOWN_ERROR
    var apiErrorMsg = ""
    var apiStateCode = -1
    launch(Dispatchers.Main) {
        val coroutine = RetrofitCoroutineDSL<T>().apply(dsl)
        //1.检查网路
        val retrofitContext = BaseApplication.app
        // When offline, the toast is shown whatever isAutoToast is. Then onFail gets an empty
        // message and -1 and onComplete runs, with no request made.
        if (!NetworkUtils.isNetworkAvailable(retrofitContext)) {
            var msg = retrofitContext.getString(R.string.base_request_error_net)
            if (msg.isNotEmpty()) {
                // The toast is created once, centred, and reused afterwards, so a later message
                // replaces the text of the one already shown.
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(retrofitContext, "", Toast.LENGTH_SHORT)
                    ToastUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                ToastUtils.toast?.setText(msg)
                ToastUtils.toast?.show()
            }
            coroutine.onFail?.invoke("", -1)
            coroutine.onComplete?.invoke()
            return@launch
        }
        // With no Call set, nothing after the network check runs, not even onComplete.
        coroutine.api?.let { call ->
            //请求放在IO线程执行
            val deferred = async(Dispatchers.IO) {
                try {
                    // Any exception gives null, which the Main side treats as failure; HTTP error
                    // statuses still return a Response.
                    call.execute()
                } catch (e: Exception) {
                    Logger.log("网络异常 $e")
                    // The message and code are kept per request and copied to the file-level
                    // errorMsg and stateCode on Main just before handleException reads them.
                    errorCode = RetrofitException.responseProcess(e)
                    if (errorCode == ErrorCode.CODE_OPERATING_ERROR) {
                        // The cast relies on responseProcess returning CODE_OPERATING_ERROR only
                        // for an ApiErrorException.
                        apiErrorMsg = (e as ApiErrorException).errorMsg
                        apiStateCode = e.errorCode
                    }
                    null
                }
            }
            // This is registered before await, so cancelling the scope while the call runs also
            // cancels the Call.
            cancelRequest(deferred, call, coroutine)
            val response = deferred.await()
            if (response == null) {
                if (errorCode == ErrorCode.CODE_OPERATING_ERROR) {
                    errorMsg = apiErrorMsg
                    stateCode = apiStateCode
                }
                handleException(errorCode, coroutine, isAutoToast)
            } else {
                handleConnectSuccess(response, coroutine, isAutoToast)
                coroutine.onComplete?.invoke()
            }
        }
    }
}

private fun <T> handleConnectSuccess(
    response: Response<Result<T>>,
    dsl: RetrofitCoroutineDSL<T>,
    isAutoToast: Boolean
) {
    if (response.isSuccessful) {
        onSuccess(response, dsl, isAutoToast)
    } else {
        // A non-2xx status such as 404 reaches onFail with the message from httpError and 404 as
        // the code; onComplete follows in retrofit.
        val msg = RetrofitException.httpError(response.code(), isAutoToast)
        dsl.onFail?.invoke(msg, response.code())
    }
}

private fun <T> handleException(
    code: ErrorCode,
    dsl: RetrofitCoroutineDSL<T>,
    isAutoToast: Boolean
) {
    // Backend errors report the copied message and code; every other category gets a message from
    // getErrorMsg and -1.
    if (code == ErrorCode.CODE_OPERATING_ERROR) {
        dsl.onFail?.invoke(errorMsg, stateCode)
        if (isAutoToast) {
            val context = BaseApplication.app
            if (errorMsg.isNotEmpty()) {
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                    ToastUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                ToastUtils.toast?.setText(errorMsg)
                ToastUtils.toast?.show()
            }
        }
    } else {
        val msg = RetrofitException.getErrorMsg(code, isAutoToast)
        dsl.onFail?.invoke(msg, -1)
    }
    dsl.onComplete?.invoke()
}

private fun <T> onSuccess(
    response: Response<Result<T>>,
    dsl: RetrofitCoroutineDSL<T>,
    isAutoToast: Boolean
) {
    // The !! throws if the body is null; isSuccess then chooses between the success and error
    // callbacks.
    val result = response.body()!!
    if (result.isSuccess()) {
        // With status 200 but null data, neither success callback fires, leaving only onComplete.
        if (result.data != null) {
            dsl.onSuccess?.invoke(result.data!!)
            dsl.onSuccessMsg?.invoke(result.msg)
        }
    } else {
        //根据实际的接口 自己定义的错误响应code
        Logger.log("code = " + result.status)
        val msg = result.msg
        if (isAutoToast) {
            val context = BaseApplication.app
            if (msg.isNotEmpty()) {
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(
                        context,
                        "",
                        Toast.LENGTH_SHORT
                    )
                    ToastUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                ToastUtils.toast?.setText(msg)
                ToastUtils.toast?.show()
            }
        }
        // A status such as 401 calls onFail with msg and 401, then onError with the possibly null
        // data.
        dsl.onFail?.invoke(msg, result.status)
        //处理错误 code 允许返回data,data可能为null
        dsl.onError?.invoke(result.data, result.status, result.msg)
    }
}

// 请求协程被取消时同时取消 Call 并清空回调
private fun <T> cancelRequest(
    deferred: Deferred<Response<Result<T>>?>,
    call: Call<Result<T>>,
    coroutine: RetrofitCoroutineDSL<T>
) {
    deferred.invokeOnCompletion {
        // Only cancellation acts here. Clearing the callbacks turns any later invoke through ?.
        // into a no-op.
        if (deferred.isCancelled) {
            call.cancel()
            coroutine.clean()
        }
    }
}

/**
 * These are shared by all requests and hold the last backend error copied on Main before
 * handleException reads them.
 */
var errorMsg = ""
var stateCode = -1
