/*
 * Validates a typed room name and, if it passes, sends it with d_2.caredPersonId() through the
 * device API's addFallDetectionRoom request. On success the screen returns RESULT_OK and closes;
 * on failure it shows the returned message and stays open. The loading indicator is dismissed in
 * onComplete, so it clears after either outcome.
 */
package com.caldenex.child.module.main.devices.fall

import android.content.Intent
import androidx.collection.d_2
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.AddFallDetectionRoomBody
import kotlinx.android.synthetic.main.activity_fall_detection_room_add.*
import app.net.ssl.RetrofitClient

class FallDetectionRoomAddActivity : BaseActivity() {
    companion object {
        /** The save button's action, as the shared click dispatcher (case 5) runs it. */
        @JvmStatic
        fun saveRoom(activity: FallDetectionRoomAddActivity) = activity.btnSave.callOnClick()
    }

    override fun getLayoutId(): Int = R.layout.activity_fall_detection_room_add

    override fun isTitleBarEnabled(): Boolean = false

    override fun initView() {
        topTitleBar.setBackListener { finish() }
    }

    override fun setListener() {
        btnSave.setOnClickListener {
            // Trimming first makes a name of only spaces count as empty, and the 10-character
            // limit is checked on the trimmed text, so "  Kitchen  " passes with length 7.
            val name = etRoomName.text.toString().trim()
            if (name.isEmpty()) {
                showToast("请输入房间名称")
                return@setOnClickListener
            }
            if (name.length > 10) {
                showToast("房间名称10个字以内")
                return@setOnClickListener
            }
            showLoading()
            retrofit(false) {
                api = RetrofitClient.createService(DeviceApi::class.java).addFallDetectionRoom(
                    AddFallDetectionRoomBody(name, d_2.caredPersonId())
                )
                onSuccess {
                    showToast("保存成功")
                    // The Intent has no extras, so RESULT_OK is the only signal that a room was
                    // added.
                    setResult(RESULT_OK, Intent())
                    finish()
                }
                onFail { msg, _ -> showToast(msg) }
                onComplete { dismissLoading() }
            }
        }
    }

    override fun initData() {}
}
