/*
 * Lets the user pick one of two host languages, sends the choice to the server and waits for
 * confirmation before updating the screen. A click on an unselected row calls setHostLanguage. Its
 * reply is kept as pendingMessage and handed to a ResultQueryManager. The outcome then arrives
 * either through that manager's onResult or through a DeviceEvent pushed on EventBus. The
 * isQuerying flag lets only the first of the two finish the request. When the user leaves by back
 * or the title bar, the confirmed language value goes back to the caller in the "language" extra.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast
import androidx.collection.d_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import com.caldenex.child.widget.TopTitleBarOrImg
import events.EventBusUtils as AppContext
import app.ui2.clickWithTrigger as setOnClick
import app.ui2.setVisible
import constants.ConstantsHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtils as ToastUtil

class HostLanguageSettingActivity : BaseActivity() {
    /**
     * Replaced in initView from the intent. After that it only takes languageValues entries, and
     * that value is what goes back to the caller.
     */
    private var language = ConstantsHolder.languageCodes[0]
    private var resultQueryManager: ResultQueryManager? = null
    /**
     * These two describe the request in flight: the server's reply string and the code that was
     * sent. Both are reset to empty on failure, and an empty pendingLanguage makes a push event
     * count as a failure.
     */
    private var pendingMessage = ""
    private var pendingLanguage = ""
    /**
     * True from sending a request until the first result from either path. The path that handles
     * the result clears it, so the other path then does nothing.
     */
    private var isQuerying = false

    companion object {
        const val RESULT_CODE = 0
    }

    override fun getLayoutId() = R.layout.sdk_activity_hostlanguagesetting

    override fun initData() {
    }

    override fun initView() {
        // The !! throws if the starting intent has no "language" extra. A value matching neither
        // languageValues entry leaves both check marks as the layout sets them.
        language = intent.getStringExtra("language")!!
        if (language == ConstantsHolder.languageValues[0]) {
            selectChinese()
        } else if (language == ConstantsHolder.languageValues[1]) {
            selectEnglish()
        }
    }

    override fun setListener() {
        findViewById<ConstraintLayout>(R.id.clLanguageSC).setOnClick {
            // A visible check mark means this language is already current, so the click sends
            // nothing.
            if(findViewById<ImageView>(R.id.imgSlelctSC).isVisible){
                return@setOnClick
            }
            val userId = d_2.userId()
            val iotUserId = intent.getStringExtra("iotUserId") ?: ""
            val hostId = intent.getStringExtra("hostId") ?: ""
            setHostLanguage(userId, iotUserId, hostId,
                ConstantsHolder.languageCodes[0])
        }
        findViewById<ConstraintLayout>(R.id.clLanguageEnglish).setOnClick {
            if(findViewById<ImageView>(R.id.imgSlelctEnglish).isVisible){
                return@setOnClick
            }
            val userId = d_2.userId()
            val iotUserId = intent.getStringExtra("iotUserId") ?: ""
            val hostId = intent.getStringExtra("hostId") ?: ""
            setHostLanguage(userId, iotUserId, hostId,
                ConstantsHolder.languageCodes[1])
        }
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            val mes = Intent()
            mes.putExtra("language",language);
            setResult(HostLanguageSettingActivity.RESULT_CODE,mes)
            finish()
        }
    }

    override fun isFullScreen() = false

    override fun onBackPressed() {
        val mes = Intent()
        mes.putExtra("language",language);
        setResult(HostLanguageSettingActivity.RESULT_CODE,mes)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onStart. Cancelling the manager here stops a query that is still
        // pending.
        AppContext.unregister(EventBus.getDefault(), this)
        if (null != resultQueryManager) {
            resultQueryManager!!.cancel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostSettingPushEvent(event: DeviceEvent) {
        // An event is taken as the answer only when its status is empty and a request is
        // outstanding. Clearing isQuerying first keeps the ResultQueryManager callback from
        // reporting the same request again.
        if (event.status.length == 0 && isQuerying) {
            isQuerying = false
            if (null != resultQueryManager) {
                resultQueryManager!!.cancel()
            }
            // Success needs the event's msg to equal the string the server returned for this
            // request. For example, reply "A1" and event msg "A1" give success, while any other
            // msg shows the failure tip.
            if (pendingMessage == event.msg && pendingLanguage.length > 0) {
                onLanguageSetSuccess()
            } else {
                showSettingFailTip()
            }

            dismissLoadingDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        AppContext.register(EventBus.getDefault(), this)
    }

    private fun selectEnglish() {
        findViewById<ImageView>(R.id.imgSlelctEnglish).setVisible(true)
        findViewById<ImageView>(R.id.imgSlelctSC).setVisible(false)
    }

    private fun showSettingFailTip() {
        val context = applicationContext
        val text: CharSequence = resources.getString(R.string.str_common_setting_fail)
        if (text.isNotEmpty()) {
            // Reuses the shared toast in ToastUtil and creates it centred on first use, so
            // repeated tips change the text of a single toast.
            if (ToastUtil.toast == null) {
                ToastUtil.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                ToastUtil.toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            ToastUtil.toast?.setText(text)
            ToastUtil.toast?.show()
        }
    }

    private fun onLanguageSetSuccess() {
        val context = applicationContext
        // host language setting tip
        val text: CharSequence = resources.getString(R.string.str_host_setting_tip_language)
        if (text.isNotEmpty()) {
            if (ToastUtil.toast == null) {
                ToastUtil.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                ToastUtil.toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            ToastUtil.toast?.setText(text)
            ToastUtil.toast?.show()
        }
        // Maps the sent code back to the display value stored in language. A code matching neither
        // entry leaves both the selection and language unchanged.
        if (pendingLanguage == ConstantsHolder.languageCodes[0]) {
            selectChinese()
            language = ConstantsHolder.languageValues[0]
        } else if (pendingLanguage == ConstantsHolder.languageCodes[1]) {
            selectEnglish()
            language = ConstantsHolder.languageValues[1]
        }
    }

    private fun selectChinese() {
        findViewById<ImageView>(R.id.imgSlelctEnglish).setVisible(false)
        findViewById<ImageView>(R.id.imgSlelctSC).setVisible(true)
    }

    fun setHostLanguage(userId: String, iotUserId: String, hostId: String, language: String) {
        showLoadingDialog()
        // Set before the call so that a result from either path is accepted.
        isQuerying = true
        retrofit<String> {
            api = RetrofitClient.createService(DeviceApi::class.java)
                .setLanguage(userId, iotUserId, hostId, language)
            onSuccess { it ->
                pendingMessage = it!!
                pendingLanguage = language
                // The manager is built once and reused for later requests. Its callback checks
                // isQuerying so it does nothing after a push event has already finished the
                // request.
                if (resultQueryManager == null) {
                    resultQueryManager = ResultQueryManager(lifecycleScope)
                    resultQueryManager!!.onResult = { get ->
                        if (isQuerying) {
                            isQuerying = false
                            if (get)
                                onLanguageSetSuccess()
                            else
                                showSettingFailTip()
                            dismissLoadingDialog()
                        }
                    }
                }
                if (resultQueryManager != null) {
                    resultQueryManager!!.deviceCode = it
                    resultQueryManager!!.start()
                }
            }
            // A failed call clears the pending values and closes the dialog.
            onFail { _, _ ->
                pendingMessage = ""
                pendingLanguage = ""
                dismissLoadingDialog()
            }
        }
    }
}
