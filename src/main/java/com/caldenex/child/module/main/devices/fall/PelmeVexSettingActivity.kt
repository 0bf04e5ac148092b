/*
 * Shows and edits the settings of one device, identified by the "extra_device_id" extra. It loads
 * the device detail and the emergency contacts, then lets the user open sub-screens for install
 * type and distance, bedside points, room and contacts, or unbind the device. All state lives in
 * mutable String fields that start empty. The detail response fills them, and results from the
 * sub-screens overwrite them. After each returned result, saveSetting sends the whole set of
 * fields at once, so every save carries the latest value of every field, not just the one that
 * changed.
 */
package com.caldenex.child.module.main.devices.fall

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.collection.d_2
import app.network2.DeviceApi
import com.caldenex.base.base.BaseVBActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.entity.devices.SavePelmeVexDeviceSettingBody
import databinding.FallRadarSettingBinding
import app.net.ssl.RetrofitClient
import app.ui2.clickWithTrigger as click
import toast.toast

class PelmeVexSettingActivity : BaseVBActivity<FallRadarSettingBinding>() {

    companion object {
        /**
         * These request codes tell onActivityResult which sub-screen returned. The three values
         * only need to differ from each other.
         */
        private const val REQ_INSTALL = 2011
        private const val REQ_ROOM = 2012
        private const val REQ_BEDSIDE = 2013
    }

    override fun isTitleBarEnabled(): Boolean = false

    override fun createBinding(inflater: LayoutInflater) = FallRadarSettingBinding.inflate(inflater)

    /**
     * While this stays empty, the detail request is skipped and unbind stops at a toast.
     */
    private var deviceId: String = ""
    private var roomName: String = ""
    private var roomId: String = ""
    private var installType: String = ""
    private var distance: String = ""
    private var sn: String = ""
    /**
     * The point coordinates are kept as raw strings. They pass unchanged into the bedside screen's
     * extras and the save body.
     */
    private var pointAx: String = ""
    private var pointAy: String = ""
    private var pointBx: String = ""
    private var pointBy: String = ""
    private var pointCx: String = ""
    private var pointCy: String = ""
    private var pointDx: String = ""
    private var pointDy: String = ""

    override fun initView() {
        // A missing extra becomes "", not null, so the later isBlank checks work.
        deviceId = intent.getStringExtra("extra_device_id") ?: ""
        binding.titleBar.setTitle("设置")
        binding.titleBar.setBackListener { finish() }
    }

    override fun initData() {
        // The fields are still empty at this point, so both labels show the single-space
        // placeholder until the detail response arrives.
        binding.tvInstallValue.text = installTypeLabel(installType)
        binding.tvRoomValue.text = roomName.ifEmpty { " " }
        binding.tvContactValue.text = " "

        // The detail is fetched only when a device id was supplied.
        if (!deviceId.isBlank()) {
            retrofit(false) {
                api = (RetrofitClient.createService(DeviceApi::class.java).getPelmeVexDetail(deviceId, d_2.caredPersonId()))
                onSuccess { detail ->
                    binding.titleBar.setTitle("设置")
                    // Every field is overwritten from the response. The labels are set again below
                    // because the first assignment above used the empty initial values.
                    installType = detail.installType
                    distance = detail.distance
                    sn = detail.sn
                    roomId = detail.roomId
                    roomName = detail.roomName
                    pointAx = detail.ax
                    pointAy = detail.ay
                    pointBx = detail.bx
                    pointBy = detail.bya
                    pointCx = detail.cx
                    pointCy = detail.cy
                    pointDx = detail.dx
                    pointDy = detail.dy
                    binding.tvInstallValue.text = installTypeLabel(installType)
                    binding.tvRoomValue.text = roomName.ifEmpty { " " }
                }
            }
        }

        // This request runs whether or not a device id exists. It only writes tvContactValue, so
        // its order relative to the detail request does not matter.
        retrofit(false) {
            api = (RetrofitClient.createService(DeviceApi::class.java).getEmergencyContacts(d_2.caredPersonId()))
            onSuccess { response ->
                // Prefer the first contact's phone, then its name
                val contact = response.contacts.firstOrNull()
                val firstPhone = contact?.phone
                // If the phone is null, "" or blank, the first contact's name is shown instead. If
                // there are no contacts, or both values are blank, the row is set to "".
                if (!firstPhone.isNullOrBlank()) {
                    binding.tvContactValue.text = firstPhone
                } else {
                    binding.tvContactValue.text = contact?.name?.takeIf { name -> name.isNotBlank() } ?: ""
                }
            }
        }
    }

    override fun setListener() {
        binding.rlInstall.click {
            // Only installType and distance travel to this screen. Its result is read back under
            // the same keys in onActivityResult.
            startActivityForResult(Intent(this, FallDetectionGuideStepTwoActivity::class.java).apply {
                putExtra("from_setting", true)
                putExtra("installType", installType)
                putExtra("distance", distance)
            }, REQ_INSTALL)
        }
        binding.rlBedside.click {
            startActivityForResult(Intent(this, FallDetectionGuideStepThreeActivity::class.java).apply {
                putExtra("fromSetting", true)
                putExtra("installType", installType)
                putExtra("distance", distance)
                putExtra("ax", pointAx)
                putExtra("ay", pointAy)
                putExtra("bx", pointBx)
                putExtra("bya", pointBy)
                putExtra("cx", pointCx)
                putExtra("cy", pointCy)
                putExtra("dx", pointDx)
                putExtra("dy", pointDy)
            }, REQ_BEDSIDE)
        }
        binding.rlRoom.click {
            startActivityForResult(Intent(this, FallDetectionRoomSelectActivity::class.java).apply {
                putExtra("from_setting", true)
                putExtra("extra_selected_room_id", roomId)
                putExtra("extra_selected_room_name", roomName)
            }, REQ_ROOM)
        }
        binding.rlContact.click {
            startActivity(Intent(this, PelmeVexEmergencyContactListActivity::class.java))
        }
        binding.tvUnbind.click {
            // The blank-id check runs only after the user confirms. No request is made when it
            // fails.
            showConfirmDialog("提示", "确定解绑？") {
                if (deviceId.isBlank()) {
                    toast("设备ID不能为空")
                    return@showConfirmDialog
                }
                // This loading indicator is paired with dismissLoading in onComplete below.
                showLoading()
                retrofit(false) {
                    api = (RetrofitClient.createService(DeviceApi::class.java).unbindPelmeVex(deviceId, d_2.caredPersonId()))
                    onSuccess {
                        toast("解绑成功")
                        // Result code 16 is returned to the launching screen before this one
                        // closes.
                        setResult(16)
                        finish()
                    }
                    onFail { msg, _ -> toast(msg) }
                    onComplete { dismissLoading() }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored entirely, so no save is
        // attempted.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQ_INSTALL -> {
                // A missing extra keeps the current value. For example, a result with only
                // "distance" = "150" changes the distance and leaves installType as it was.
                installType = data.getStringExtra("installType") ?: installType
                distance = data.getStringExtra("distance") ?: distance
                binding.tvInstallValue.text = installTypeLabel(installType)
                saveSetting()
            }
            REQ_ROOM -> {
                roomId = data.getStringExtra("extra_selected_room_id") ?: roomId
                roomName = data.getStringExtra("extra_selected_room_name") ?: roomName
                binding.tvRoomValue.text = roomName.ifEmpty { " " }
                saveSetting()
            }
            REQ_BEDSIDE -> {
                pointAx = data.getStringExtra("ax") ?: pointAx
                pointAy = data.getStringExtra("ay") ?: pointAy
                pointBx = data.getStringExtra("bx") ?: pointBx
                pointBy = data.getStringExtra("bya") ?: pointBy
                pointCx = data.getStringExtra("cx") ?: pointCx
                pointCy = data.getStringExtra("cy") ?: pointCy
                pointDx = data.getStringExtra("dx") ?: pointDx
                pointDy = data.getStringExtra("dy") ?: pointDy
                // The bedside points have no label on this screen, so a returned result only
                // triggers the save.
                saveSetting()
            }
        }
    }

    /**
     * Any other value, including the empty initial one, maps to the single-space placeholder.
     */
    private fun installTypeLabel(value: String): String = when (value) {
        "top" -> "顶装"
        "side" -> "侧装"
        else -> " "
    }

    private fun saveSetting() {
        // For example, "120" parses to 120.0. A distance of "" or "abc" gives null, and the save
        // is skipped.
        val cm = distance.toDoubleOrNull()
        // Saves only once install type, room, SN and a numeric distance are known
        if (installType.isBlank() || roomId.isBlank()
            || sn.isBlank() || cm == null
        ) {
            // The return is silent. A choice made before the detail has filled sn and roomId stays
            // local and is not sent.
            return
        }
        // Loading is shown only after validation passes, so an early return never leaves it on
        // screen.
        showLoading()
        retrofit(false) {
            // The body takes the parsed distance first, then the other fields in this order. The
            // point strings are sent without parsing.
            api = (
                RetrofitClient.createService(DeviceApi::class.java).savePelmeVexSetting(
                    SavePelmeVexDeviceSettingBody(
                        cm,
                        installType,
                        roomId,
                        sn,
                        d_2.caredPersonId(),
                        pointAx,
                        pointAy,
                        pointBx,
                        pointBy,
                        pointCx,
                        pointCy,
                        pointDx,
                        pointDy
                    )
                )
            )
            // A success only shows a toast. The local fields already hold the saved values, so
            // nothing is reloaded.
            onSuccess {
                toast("保存成功")
            }
            onFail { msg, _ -> toast(msg) }
            onComplete { dismissLoading() }
        }
    }
}
