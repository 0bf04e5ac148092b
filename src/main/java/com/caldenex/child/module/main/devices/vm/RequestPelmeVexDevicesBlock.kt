/*
 * Handles the PelmeVex device request for a DevicesViewModel. It replaces the view model's
 * pelmeVexDevices list with the response and rebuilds the device items, and calls onRequestDone
 * when the request finishes.
 */
package com.caldenex.child.module.main.devices.vm

import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.devices.PelmeVexDevice

class RequestPelmeVexDevicesBlock(
    private val iotUserId: String,
    private val viewModel: DevicesViewModel
) :
    (RetrofitCoroutineDSL<List<PelmeVexDevice>>) ->
    Unit {
    override fun invoke(dsl: RetrofitCoroutineDSL<List<PelmeVexDevice>>) {
        dsl.apply {
            viewModel.apply {

                api = (RetrofitClient.createService(DeviceApi::class.java).getPelmeVexDevices(iotUserId))

                onSuccess {
                    pelmeVexDevices.clear()
                    pelmeVexDevices.addAll(it)
                    buildDeviceItems()
                }

                // Any failure code empties the list, unlike the hosts request, which leaves data
                // in place on a 401.
                onFail { _, _ ->
                    run {
                        pelmeVexDevices.clear()
                        buildDeviceItems()
                    }

                }

                onComplete {
                    viewModel.onRequestDone()
                }
            }
        }
    }
}
