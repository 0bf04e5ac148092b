/*
 * Collects a wearer's name, ID number and emergency contact, saves them, then binds the watch.
 * initData fills the form from the server and stores the device number. The button runs
 * onSaveClick, which checks the fields and then chains two requests, where the bind call starts
 * only after the save succeeds. Loading is shown once and dismissed either when the save fails or
 * when the bind request completes.
 */
package com.caldenex.child.module.main.devices

import android.text.TextUtils
import android.widget.EditText
import app.network2.DeviceApi
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.devices.BindingDeviceBody
import com.caldenex.child.entity.devices.WatchBindingUserInfo
import com.caldenex.child.module.bracelet.BraceletLocationActivity
import constants.ConstantsHolder
import app.dialog.SingleButtonDialog
import util.openActivity as launchActivity
import kotlinx.android.synthetic.main.activity_watch_binding.*
import app.net.ssl.RetrofitClient
import java.util.regex.Pattern

class WatchBindingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 点击绑定按钮
         */
        @JvmStatic
        fun onSaveClick(activity: WatchBindingActivity) {
            val userName = activity.findViewById<EditText>(R.id.userName).text.toString()
            val idNumber = activity.findViewById<EditText>(R.id.idNumber).text.toString()
            val emergencyContact = activity.findViewById<EditText>(R.id.emergencyContact).text.toString()
            val emergencyContactPhoneNumber = activity.findViewById<EditText>(R.id.emergencyContactPhoneNumber).text.toString()

            // Only the else branch sets this, and the when stops at the first failing check, so
            // each click shows at most one toast.
            var flag = false
            when {
                TextUtils.isEmpty(userName) -> activity.showToast("姓名为1-10个字")
                // The ID must be 18 characters: a two-digit prefix from a fixed set, four digits,
                // a birth date checked against month lengths and the leap-year rules for February
                // 29, three digits and a last digit or X.
                TextUtils.isEmpty(idNumber) || !Pattern.compile("(^(1[12345]|2[123]|3[1234567]|4[123456]|5[01234]|6[12345])\\d{4}(((((1[8-9]\\d{2})|([2-9]\\d{3}))(10|12|0[13578])(3[01]|[12][0-9]|0[1-9]))|(((1[8-9]\\d{2})|([2-9]\\d{3}))(11|0[469])(30|[12][0-9]|0[1-9]))|(((1[8-9]\\d{2})|([2-9]\\d{3}))(02)(2[0-8]|1[0-9]|0[1-9]))|(([2468][048]00)(02)(29))|(([3579][26]00)(02)(29))|(([1][89][0][48])(02)(29))|(([2-9][0-9][0][48])(02)(29))|(([1][89][2468][048])(02)(29))|(([2-9][0-9][2468][048])(02)(29))|(([1][89][13579][26])(02)(29))|(([2-9][0-9][13579][26])(02)(29))))\\d{3}[0-9X]$)").matcher(idNumber).matches() -> activity.showToast("请输入正确的身份证号")
                //紧急联系人只允许汉字
                TextUtils.isEmpty(emergencyContact) || !emergencyContact.all { it >= '\u4e00' && it <= '\u9fa5' } -> activity.showToast("紧急联系人为1-10个汉字")
                // matches() must fit the whole string, so the number has exactly 11 digits, starts
                // with 1 and has a second digit from 3 to 9. For example, 13812345678 passes,
                // while 12812345678 fails, as does any 12-digit string.
                TextUtils.isEmpty(emergencyContactPhoneNumber) || !Pattern.compile("[1][3456789]\\d{9}").matcher(emergencyContactPhoneNumber).matches() -> activity.showToast("请输入正确的紧急联系人电话")
                else -> flag = true
            }

            if (flag) {
                activity.showLoading()
                //先保存用户信息
                activity.retrofit<String>(false) {

                    // If the iotUserId extra is missing, it is sent as an empty string.
                    api = (
                        RetrofitClient.createService(DeviceApi::class.java).saveWatchUserInfo(
                            WatchBindingUserInfo(
                                associatedUserName = activity.findViewById<EditText>(R.id.emergencyContact).text.toString(),
                                associatedUserPhoneNum = activity.findViewById<EditText>(R.id.emergencyContactPhoneNumber).text.toString(),
                                userId = activity.intent.getStringExtra("iotUserId") ?: "",
                                userIdentityNum = activity.findViewById<EditText>(R.id.idNumber).text.toString(),
                                userName = activity.findViewById<EditText>(R.id.userName).text.toString()
                            )
                        )
                    )
                    // The bind request starts only inside this success callback, so a failed save
                    // never binds the watch.
                    onSuccess {
                        //再绑定手表
                        activity.retrofit<String>(false) {
                            api = (
                                    RetrofitClient.createService(DeviceApi::class.java).bindDevice(
                                        androidx.collection.d_2.userId(),
                                        activity.intent.getStringExtra("iotUserId") ?: "",
                                        bindingDeviceBody = BindingDeviceBody(
                                            deviceId = activity.intent.getStringExtra("deviceId") ?: "",
                                            deviceNo = activity.deviceNumber,
                                            parentId = ConstantsHolder.values[4]
                                        )
                                    )
                            )
                            onSuccess {
                                // The dialog's action opens the location screen and finishes this
                                // activity, so going back does not return here.
                                SingleButtonDialog { activity.launchActivity(BraceletLocationActivity::class.java); activity.finish() }.show(activity.supportFragmentManager, "watch binding")
                            }
                            onFail { msg, _ ->
                                activity.showToast(msg)
                            }
                            // Dismisses the loading opened before the save, whether the bind
                            // succeeded or failed.
                            onComplete {
                                activity.dismissLoading()
                            }
                        }
                    }
                    onFail { msg, _ ->
                        activity.showToast(msg)
                        // A failed save never reaches the bind call and its onComplete, so loading
                        // has to be dismissed here.
                        activity.dismissLoading()
                    }
                }
            }
        }

    }

    /**
     * initData sets this from the deviceNumber extra, or to empty if the extra is missing. Because
     * it is lateinit, reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceNumber: String

    override fun getLayoutId(): Int = R.layout.activity_watch_binding

    fun useDefaultSetup(): Boolean = false

    override fun initData() {
        deviceNumber = intent.getStringExtra("deviceNumber") ?: ""
        // Fills the form with the info already stored for this iotUserId, so editing starts from
        // the saved values. A failure only shows the message.
        retrofit<WatchBindingUserInfo>(false) {
            api = (RetrofitClient.createService(DeviceApi::class.java).getWatchUserInfo(intent.getStringExtra("iotUserId") ?: ""))
            onSuccess {
                this@WatchBindingActivity.findViewById<EditText>(R.id.userName).setText(it.userName)
                this@WatchBindingActivity.findViewById<EditText>(R.id.idNumber).setText(it.userIdentityNum)
                this@WatchBindingActivity.findViewById<EditText>(R.id.emergencyContact).setText(it.associatedUserName)
                this@WatchBindingActivity.findViewById<EditText>(R.id.emergencyContactPhoneNumber).setText(it.associatedUserPhoneNum)
            }
            onFail { msg, _ ->
                showToast(msg)
                dismissLoading()
            }
        }
    }

    override fun initView() {
        btn.setOnClickListener {
            onSaveClick(this)
        }

        topTitleBar.setBackListener {
            finish()
        }
    }

}
