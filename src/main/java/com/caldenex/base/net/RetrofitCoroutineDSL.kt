/*
 * Collects the callbacks that one request reports to. The builder methods store each lambda, the
 * request code invokes them through internal getters, and clean nulls them all so that a cancelled
 * request calls nothing.
 */
package com.caldenex.base.net

import retrofit2.Call

class RetrofitCoroutineDSL<T> {
    /**
     * Must be set inside the dsl block, or retrofit makes no request.
     */
    var api: Call<Result<T>>? = null
    //这些回调它是在主线程执行的
    internal var onSuccess: ((T) -> Unit)? = null
        private set
    internal var onSuccessMsg: ((String) -> Unit)? = null
        private set
    internal var onComplete: (() -> Unit)? = null
        private set
    internal var onError: ((T?, Int, String) -> Unit)? = null
        private set
    internal var onFail: ((String, Int) -> Unit)? = null
        private set

    fun onSuccess(block: (T) -> Unit) {
        onSuccess = block
    }

    fun onSuccessMsg(block: (String) -> Unit) {
        onSuccessMsg = block

    }

    fun onComplete(block: () -> Unit) {
        onComplete = block
    }

    fun onError(block: (T?, Int, String) -> Unit) {
        onError = block
    }

    fun onFail(block: (String, Int) -> Unit) {
        onFail = block
    }

    internal fun clean() {
        onSuccess = null
        onSuccessMsg = null
        onComplete = null
        onFail = null
        onError = null
    }
}
