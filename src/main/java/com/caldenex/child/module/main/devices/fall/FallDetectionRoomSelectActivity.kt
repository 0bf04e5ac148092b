/*
 * Lets the user choose an installation room for a fall-detection device from the server's room
 * list for the cared person. The choice is then either handed back to the caller or used to bind
 * the device. Intent extras supply the device number, install type, distance, four corner points
 * and an optional preselected room, and these are held in fields until confirm. The room list is
 * reloaded at startup, on every resume, after a room is added and after a delete succeeds. Each
 * reload checks the selection against the fresh list and copies selectedRoomId into the adapter so
 * the chosen row is marked.
 */
package com.caldenex.child.module.main.devices.fall

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.collection.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.pelmevex.ui.RoomListAdapter
import app.network2.DeviceApi
import com.caldenex.base.base.BaseVBActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.entity.devices.FallDetectionRoomEntity
import app.databinding.RoomSelectBinding
import app.net.ssl.RetrofitClient
import log.Logger

class FallDetectionRoomSelectActivity : BaseVBActivity<RoomSelectBinding>() {

    private lateinit var roomAdapter: RoomListAdapter

    /**
     * Shared by reference with the adapter, so loadRoomList refills it in place and notifies
     * instead of replacing it.
     */
    private val roomList = ArrayList<FallDetectionRoomEntity>()
    /**
     * An empty string means no room is chosen, and confirm refuses to continue while it is empty.
     */
    private var selectedRoomId = ""
    private var selectedRoomName = ""
    private var deviceNumber = ""
    private var installType = ""
    private var distance = ""
    private var pointAX = ""
    private var pointAY = ""
    private var pointBX = ""
    private var pointBY = ""
    private var pointCX = ""
    private var pointCY = ""
    private var pointDX = ""
    private var pointDY = ""

    /**
     * When true, confirm returns the selection as a result instead of calling bindPelmeVex.
     */
    private var fromSetting = false

    companion object {
        /**
         * Matched in onActivityResult to refresh the list after the add screen reports success.
         */
        private const val REQUEST_ADD_ROOM = 1001
    }


    override fun createBinding(inflater: LayoutInflater): RoomSelectBinding {
        return RoomSelectBinding.inflate(inflater)
    }

    override fun isTitleBarEnabled(): Boolean = false

    override fun initData() {
        // Missing extras become "" and are forwarded unchanged to bindPelmeVex, so a caller that
        // omits a point still gets a request, just with empty values.
        deviceNumber = intent.getStringExtra("deviceNumber") ?: ""
        installType = intent.getStringExtra("installType") ?: ""
        distance = intent.getStringExtra("distance") ?: ""
        pointAX = intent.getStringExtra("ax") ?: ""
        pointAY = intent.getStringExtra("ay") ?: ""
        pointBX = intent.getStringExtra("bx") ?: ""
        pointBY = intent.getStringExtra("bya") ?: ""
        pointCX = intent.getStringExtra("cx") ?: ""
        pointCY = intent.getStringExtra("cy") ?: ""
        pointDX = intent.getStringExtra("dx") ?: ""
        pointDY = intent.getStringExtra("dy") ?: ""
        selectedRoomId = intent.getStringExtra("extra_selected_room_id") ?: ""
        selectedRoomName = intent.getStringExtra("extra_selected_room_name") ?: ""

        loadRoomList()
    }

    override fun initView() {
        fromSetting = intent.getBooleanExtra("from_setting", false)

        binding.titleBar.setBackListener {
            finish()
        }
        binding.titleBar.setTitle("安装房间")

        roomAdapter = RoomListAdapter(roomList)
        binding.roomRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.roomRecyclerView.adapter = roomAdapter
    }

    override fun setListener() {
        // Tapping a row makes it the selection, and the whole list is redrawn so the previously
        // marked row loses its mark.
        roomAdapter.onRoomSelected = { room ->
            selectedRoomId = room.id
            selectedRoomName = room.name
            roomAdapter.selectedRoomId = selectedRoomId
            roomAdapter.notifyDataSetChanged()
        }

        roomAdapter.onRoomLongPressed = { room ->
            val roomId = room.id
            if (roomId.isBlank()) {
                showToast("房间ID不能为空")
            } else {
                showConfirmDialog("提示", "确定删除该房间？") {
                    showLoading()
                    retrofit(false) {
                        val api = RetrofitClient.createService(DeviceApi::class.java)
                        this.api = (api.deleteFallDetectionRoom(roomId))
                        onSuccess {
                            showToast("删除成功")
                            // Drops the selection if its room was deleted, so confirm cannot send
                            // a removed id.
                            if (selectedRoomId == roomId) {
                                selectedRoomId = ""
                            }
                            // Refetches so the deleted row disappears and the selection is checked
                            // again.
                            loadRoomList()
                        }
                        onFail { msg, _ -> showToast(msg) }
                        onComplete { dismissLoading() }
                    }

                }
            }
        }

        binding.addRoomButton.setOnClickListener {
            startActivityForResult(Intent(this, FallDetectionRoomAddActivity::class.java), REQUEST_ADD_ROOM)
        }

        binding.confirmButton.setOnClickListener {
            if (selectedRoomId.isEmpty()) {
                showToast("请选择安装房间")
            } else {
                // Settings flow: returns id and name under the same keys initData reads, so the
                // caller can reopen this screen with the choice preselected.
                if (fromSetting) {
                    val data = Intent().apply {
                        putExtra("extra_selected_room_id", selectedRoomId)
                        putExtra("extra_selected_room_name", selectedRoomName)
                    }
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    // Bind flow: sends the stored install parameters together with the selected
                    // room id.
                    showLoading()
                    retrofit(false) {
                        val api = RetrofitClient.createService(DeviceApi::class.java)
                        this.api = (
                            api.bindPelmeVex(
                                installType, selectedRoomId, deviceNumber, d_2.caredPersonId(),
                                distance, pointAX, pointAY,
                                pointBX, pointBY, pointCX,
                                pointCY, pointDX, pointDY
                            )
                        )
                        onSuccess {
                            // On success, opens the bind-success screen and closes this one so
                            // back does not return here.
                            Logger.startActivity(this@FallDetectionRoomSelectActivity, FallDetectionBindSuccessActivity::class.java)
                            finish()
                        }
                        onFail { msg, _ -> showToast(msg) }
                        onComplete { dismissLoading() }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful add triggers a refresh; a cancelled add leaves the list as it is.
        // onResume still reloads when this screen comes back.
        if (requestCode == REQUEST_ADD_ROOM && resultCode == Activity.RESULT_OK) {
            loadRoomList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so rooms changed on other screens show up.
        loadRoomList()
    }

    /**
     * Fetches the rooms for the cared person, replaces the list contents and checks the selection
     * against them. Example: with no id passed and name "Bedroom", a list holding {id "7", name
     * "Bedroom"} sets selectedRoomId to "7". A preselected id "3" that is not in the list is
     * cleared. On failure only a toast is shown, and the list and selection stay unchanged.
     */
    private fun loadRoomList() {
        retrofit(false) {
            val api = RetrofitClient.createService(DeviceApi::class.java)
            this.api = (api.getFallDetectionRooms(d_2.caredPersonId()))
            onSuccess { list ->
                roomList.clear()
                roomList.addAll(list)
                // Only a room name was passed in: look up its id in the loaded list
                if (selectedRoomId.isBlank() && !selectedRoomName.isBlank()) {
                    val matched = roomList.find { it.name == selectedRoomName }
                    if (matched != null) {
                        selectedRoomId = matched.id
                        selectedRoomName = matched.name
                    }
                }
                // Drop a selection whose room no longer exists
                if (selectedRoomId.isNotEmpty() && roomList.none { it.id == selectedRoomId }) {
                    selectedRoomId = ""
                }
                // Copies the checked selection into the adapter before the redraw.
                roomAdapter.selectedRoomId = selectedRoomId
                roomAdapter.notifyDataSetChanged()
                roomAdapter.notifyDataSetChanged()
            }
            onFail { msg, _ -> showToast(msg) }
        }
    }
}
