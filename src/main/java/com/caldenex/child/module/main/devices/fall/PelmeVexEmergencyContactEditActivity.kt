/*
 * Edits or creates one emergency contact. initData fills the two fields from intent extras and
 * keeps the id in contactId. The save button runs validateAndSave, which sends a valid name and
 * phone to saveEmergencyContact as a one-item list, together with d_2.caredPersonId(). On success
 * the screen returns RESULT_OK and closes, which the list activity uses to reload. On failure the
 * server's message is shown and the screen stays open.
 */
package com.caldenex.child.module.main.devices.fall

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.collection.d_2
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.SavePelmeVexEmergencyContactItem
import com.caldenex.child.entity.devices.SavePelmeVexEmergencyContactsBody
import com.caldenex.child.widget.TopTitleBarOrImg
import app.net.ssl.RetrofitClient
import java.util.regex.Pattern

class PelmeVexEmergencyContactEditActivity : BaseActivity() {
    // Views found by id are cached; missing views are looked up again next time
    private val viewCache = mutableMapOf<Int, View>()
    private fun findView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Stays empty unless the caller passes extra_contact_id, and the list activity passes it only
     * when opening an existing contact. That empty id is then sent unchanged on save.
     */
    private var contactId: String = ""
    override fun getLayoutId() = R.layout.activity_fall_radar_emergency_contact_edit
    override fun useEventBus() = false
    override fun initView() {
        (findView(R.id.topTitleBar) as TopTitleBarOrImg).setBackListener {
            finish()
        }
    }

    override fun initData() {
        contactId = intent.getStringExtra("extra_contact_id").orEmpty()
        (findView(R.id.etContactName) as EditText).setText(intent.getStringExtra("extra_contact_name").orEmpty())
        (findView(R.id.etContactPhone) as EditText).setText(intent.getStringExtra("extra_contact_phone").orEmpty())
    }

    override fun setListener() {
        (findView(R.id.btnSave) as TextView).setOnClickListener {
            validateAndSave()
        }
    }

    private fun validateAndSave() {
        val contactName = (findView(R.id.etContactName) as EditText).text.toString().trim()
        val contactPhone = (findView(R.id.etContactPhone) as EditText).text.toString().trim()

        // Every character must lie in U+4E00 .. U+9FA5 (both inclusive)
        if (contactName.isEmpty() || !contactName.all { char -> char in '\u4E00'..'\u9FA5' }) {
            showToast("紧急联系人为1-10个汉字")
            return
        }
        // matches() needs the whole trimmed string to fit: a 1, then one of 3 to 9, then nine
        // digits, eleven in total. So 13812345678 passes, while 12812345678 or any 12-digit number
        // fails.
        if (contactPhone.isEmpty() || !Pattern.compile("[1][3456789]\\d{9}").matcher(contactPhone).matches()) {
            showToast("请输入正确的紧急联系人电话")
            return
        }

        // This is paired with dismissLoading in onComplete below.
        showLoading()
        retrofit<String>(false) {
            api = (RetrofitClient.createService(DeviceApi::class.java).saveEmergencyContact(
                SavePelmeVexEmergencyContactsBody(
                    listOf(
                        SavePelmeVexEmergencyContactItem(
                            contactId,
                            contactName,
                            contactPhone
                        )
                    ),
                    d_2.caredPersonId()
                )
            ))
            onSuccess {
                showToast("保存成功")
                // RESULT_OK is what makes the list activity's onActivityResult reload its
                // contacts.
                setResult(Activity.RESULT_OK)
                finish()
            }
            onFail { message, _ ->
                showToast(message)
            }
            onComplete { dismissLoading() }
        }
    }
}
