/*
 * Counts down the given number of seconds, then calls DeviceApi.checkInstallation for deviceCode
 * in the given scope. It passes the result to onResult, or false if the call fails.
 */
package com.caldenex.child.module.main.devices.adapter

import android.os.CountDownTimer
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import kotlinx.coroutines.CoroutineScope
import app.net.ssl.RetrofitClient

/**
 * The default of 10 seconds gives a countdown of 10000 ms.
 */
class ResultQueryManager @JvmOverloads constructor(private val scope: CoroutineScope, seconds: Int = 10) :
    CountDownTimer(1000 * seconds.toLong(), 1000) {

    var onResult: ((Boolean) -> Unit)? = null

    override fun onFinish() {
        // If deviceCode is empty, no request is made and onResult is never called.
        if(deviceCode.isEmpty()) return
        scope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).checkInstallation(deviceCode)
            onSuccess {
                onResult?.invoke(it)
            }
            onFail {_, _ ->
                onResult?.invoke(false)
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {

    }

    var deviceCode: String = ""
}
