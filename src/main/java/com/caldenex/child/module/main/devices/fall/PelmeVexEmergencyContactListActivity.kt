/*
 * Shows the emergency contacts loaded for d_2.caredPersonId() and lets the user add, edit or
 * delete them. The contacts list is handed to EmergencyContactAdapter in initView, and
 * loadContacts later clears and refills it in place. Because contactAdapter is lateinit, it has to
 * exist before setListener or loadContacts touch it. Tapping a contact or the add button opens the
 * edit screen for a result. A RESULT_OK return, or a successful delete, runs loadContacts again.
 */
package com.caldenex.child.module.main.devices.fall

import app.pelmevex.ui.EmergencyContactAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.collection.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.PelmeVexEmergencyContact
import com.caldenex.child.entity.devices.PelmeVexEmergencyContactsResponse
import com.caldenex.child.widget.TopTitleBarOrImg
import app.dialog.UrgentCallDialog
import app.net.ssl.RetrofitClient
import app.textutil.StringUtils

class PelmeVexEmergencyContactListActivity : BaseActivity() {
    // Views found by id are cached; missing views are looked up again next time
    private val viewCache = mutableMapOf<Int, View>()
    private fun findView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun getLayoutId() = R.layout.activity_fall_radar_emergency_contact_list
    override fun useEventBus() = false
    /**
     * The adapter holds this list by reference. It is only changed in place and never reassigned,
     * so each reload shows up in the adapter.
     */
    private val contacts = mutableListOf<PelmeVexEmergencyContact>()
    private lateinit var contactAdapter: EmergencyContactAdapter
    override fun initView() {
        (findView(R.id.topTitleBar) as TopTitleBarOrImg).setBackListener {
            finish()
        }
        contactAdapter = EmergencyContactAdapter(contacts)
        (findView(R.id.recyclerContacts) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findView(R.id.recyclerContacts) as RecyclerView).adapter = contactAdapter
    }

    override fun setListener() {
        (findView(R.id.tvAddEmergencyContact) as TextView).setOnClickListener {
            onAddContactClick()
        }
        // Editing uses the same request code as adding, so a saved edit also triggers the reload
        // in onActivityResult.
        contactAdapter.onContactClick = { contact ->
            startActivityForResult(Intent(this, PelmeVexEmergencyContactEditActivity::class.java).apply {
                putExtra("extra_contact_id", contact.id)
                putExtra("extra_contact_name", contact.name)
                putExtra("extra_contact_phone", contact.phone)
            }, REQUEST_CODE_ADD_CONTACT)
        }
        contactAdapter.onContactLongClick = { contact ->
            val contactId = contact.id
            if (StringUtils.isEmpty(contactId)) {
                showToast("联系人ID不能为空")
            } else {
                showConfirmDialog("提示", "确定删除该紧急联系人？") {
                    showLoading()
                    retrofit<String>(false) {
                        api = (RetrofitClient.createService(DeviceApi::class.java).deleteEmergencyContact(contactId))
                        onSuccess {
                            showToast("删除成功")
                            // The list is fetched again rather than dropping the item locally, so
                            // the screen shows what the server now holds.
                            loadContacts()
                        }
                        onFail { message, _ ->
                            showToast(message)
                        }
                        onComplete { dismissLoading() }
                    }
                }
            }
        }
    }

    override fun initData() {
        loadContacts()
    }

    private fun loadContacts() {
        retrofit<PelmeVexEmergencyContactsResponse>(false) {
            api = (RetrofitClient.createService(DeviceApi::class.java).getEmergencyContacts(d_2.caredPersonId()))
            onSuccess { response ->
                contacts.clear()
                contacts.addAll(response.contacts)
                contactAdapter.notifyDataSetChanged()
            }
            onFail { message, _ ->
                showToast(message)
            }
        }
    }

    private fun onAddContactClick() {
        // With MAX_CONTACT_COUNT at 6, a list of 6 contacts stops here, while at 5 the edit screen
        // opens. The count comes from the last successful load.
        if (contacts.size >= MAX_CONTACT_COUNT) {
            showToast("最多添加6个紧急联系人")
            return
        }
        // The dialog comes first only when no contacts are loaded. In that case the edit screen
        // opens from the lambda given to UrgentCallDialog, not straight away.
        if (contacts.isEmpty()) {
            UrgentCallDialog {
                startActivityForResult(
                    Intent(
                        this@PelmeVexEmergencyContactListActivity,
                        PelmeVexEmergencyContactEditActivity::class.java
                    ), REQUEST_CODE_ADD_CONTACT
                )
            }.show(supportFragmentManager, "fall_radar_first_contact_tip")
            return
        }
        startActivityForResult(Intent(this, PelmeVexEmergencyContactEditActivity::class.java), REQUEST_CODE_ADD_CONTACT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results, such as leaving the edit screen with back,
        // leave the list unchanged.
        if (requestCode == REQUEST_CODE_ADD_CONTACT && resultCode == Activity.RESULT_OK) {
            loadContacts()
        }
    }

    companion object {
        private const val REQUEST_CODE_ADD_CONTACT = 1002
        private const val MAX_CONTACT_COUNT = 6
    }
}
