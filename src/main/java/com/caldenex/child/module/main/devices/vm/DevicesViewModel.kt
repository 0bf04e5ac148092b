/*
 * Loads a user's devices by sending two requests at once, one for bound hosts and one for PelmeVex
 * devices, and merges both results into one DeviceState list. Each call to requestDevices bumps
 * loadId, and each response compares it with the id it captured, so answers from an earlier load
 * are dropped. Every current response, success or failure, calls onRequestDone, which counts
 * pendingRequests down and turns loading off after both have finished.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.state.DeviceState
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.devices.PelmeVexDevice
import com.caldenex.child.entity.main.HostInfo
import com.caldenex.child.entity.main.MainDevicesEntity
import app.events.MainViewModel2

class DevicesViewModel(application: Application) : MainViewModel2(application) {

    val domain = MutableLiveData<List<HostInfo>>()
    val deviceItems = MutableLiveData<List<DeviceState>>()
    var mainDevices = MutableLiveData<MainDevicesEntity>()

    private val hosts = ArrayList<HostInfo>()
    private val pelmeVexDevices = ArrayList<PelmeVexDevice>()

    private var pendingRequests = 0
    private var isRefresh = false
    // Identifies the latest load; responses from an earlier load are ignored.
    private var loadId = 0

    var loading = MutableLiveData<Boolean>()

    fun requestDevices(userId: String, iotUserId: String, isRefresh: Boolean) {
        if (isRefresh) clearMessage()
        this.isRefresh = isRefresh
        // Must equal the number of requests sent below, or loading ends too early or never.
        pendingRequests = 2
        loadId++
        hosts.clear()
        pelmeVexDevices.clear()
        // Publishes an empty list at once, so items from the previous load vanish before new
        // results arrive.
        buildDeviceItems()

        // An empty iotUserId is sent to both requests as "0".
        val gateway = if (iotUserId.isEmpty()) "0" else iotUserId
        requestBindingDevices(userId, gateway)
        requestPelmeVexDevices(gateway)
    }

    private fun requestBindingDevices(userId: String, iotUserId: String) {
        val id = loadId
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getUserDevices(userId, iotUserId)
            onSuccess { entity ->
                if (id != loadId) return@onSuccess
                mainDevices.value = entity
                hosts.addAll(entity.hostInfoDtoList)
                buildDeviceItems()
                onRequestDone(this@DevicesViewModel)
            }
            // A failure still counts toward finishing the load, but only for the current loadId.
            onFail { _, _ -> if (id == loadId) onRequestDone(this@DevicesViewModel) }
        }
    }

    private fun requestPelmeVexDevices(iotUserId: String) {
        val id = loadId
        viewModelScope.retrofit(false) {
            api = RetrofitClient.createService(DeviceApi::class.java).getPelmeVexDevices(iotUserId)
            onSuccess { radars ->
                if (id != loadId) return@onSuccess
                pelmeVexDevices.addAll(radars)
                buildDeviceItems()
                onRequestDone(this@DevicesViewModel)
            }
            onFail { _, _ -> if (id == loadId) onRequestDone(this@DevicesViewModel) }
        }
    }

    /**
     * Rebuilt from both lists after each response, so the order never depends on which response
     * comes first: PelmeVex devices first, then hosts; with 1 radar and 2 hosts the result is
     * PelmeVex, Normal, Normal.
     */
    private fun buildDeviceItems() {
        val items = ArrayList<DeviceState>()
        for (radar in pelmeVexDevices) items.add(DeviceState.PelmeVexState(radar))
        for (host in hosts) items.add(DeviceState.NormalState(host))
        deviceItems.value = items
    }

    companion object {
        // Called once per finished request; the loading state ends after the last one
        fun onRequestDone(viewModel: DevicesViewModel) {
            viewModel.pendingRequests--
            if (viewModel.pendingRequests <= 0) {
                viewModel.loading.value = false
                if (viewModel.isRefresh) viewModel.clearToast()
            }
        }
    }
}
