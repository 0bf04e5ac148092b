/*
 * Handles the user-devices request for a DevicesViewModel, as a function object passed where a
 * request DSL block is expected. On success it publishes the whole entity and its host list,
 * replaces the hosts copy and rebuilds the device items. On any failure except 401 it empties the
 * hosts and rebuilds. onRequestDone runs after either outcome.
 */
package com.caldenex.child.module.main.devices.vm

import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.main.MainDevicesEntity

class RequestBindingDevicesBlock(
    private val userId: String,
    private val iotUserId: String,
    private val viewModel: DevicesViewModel
) :
    (RetrofitCoroutineDSL<MainDevicesEntity>) ->
    Unit {
    override fun invoke(dsl: RetrofitCoroutineDSL<MainDevicesEntity>) {
        dsl.apply {

            api = (RetrofitClient.createService(DeviceApi::class.java).getUserDevices(userId, iotUserId))

            onSuccess {

                viewModel.apply {
                    mainDevices.value = it
                    hostList.value = it.hostInfoDtoList
                    // Cleared before adding so that hosts holds only the hosts from the latest
                    // response.
                    hosts.clear()
                    hosts.addAll(it.hostInfoDtoList)
                    buildDeviceItems()
                }

            }

            onFail { _, code ->
                viewModel.run {
                    when (code) {
                        // A 401 leaves the host data that is already shown unchanged.
                        401 -> {
                        }
                        else -> {
                            hostList.value = ArrayList()
                            hosts.clear()
                            buildDeviceItems()
                        }
                    }
                }

            }

            onComplete {
                viewModel.onRequestDone()
            }

        }
    }
}
