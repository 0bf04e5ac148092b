/*
 * Shows instructions for an infrared device, then either starts a wireless binding or opens the
 * learning screen, depending on the category extra. For the category at
 * ConstantsHolder.categoryCodes[5], the setting button shows a dialog and calls bindWirelessKey.
 * On success it hands the returned value to timeoutQuery, which polls it through a
 * ResultQueryManager. The outcome arrives either through the poll's onResult or through a
 * DeviceEvent from EventBus, and the event path clears isWaiting so a later poll result is
 * ignored. Both paths end in navigateToDetails or showBindFailure, which dismiss the dialog and
 * show a centered toast, while other categories go straight to InfraredLearnActivity.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import android.view.Gravity
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import log.Logger
import androidx.collection.d_2
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import com.caldenex.child.widget.TopTitleBarOrImg
import app.context.AppContext
import app.ui.dialogs.EmptyDialog
import app.ui2.bindWebProgress as bindProgress
import app.ui2.clickWithTrigger as setClickListener
import app.ui2.initWebView as setupWebView
import constants.ConstantsHolder
import org.greenrobot.eventbus.ThreadMode
import app.network2.DeviceApi
import app.network2.ServerUrls
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.net.ssl.RetrofitClient

class AddInfraredDescriptionActivity : BaseActivity() {

    /**
     * Created on the first successful bind call and reused afterwards; it is cancelled in onPause
     * and when a binding event is handled.
     */
    var queryManager: ResultQueryManager? = null

    /**
     * Assigned only when a bind starts; showBindFailure and navigateToDetails dismiss it, so they
     * must not run before that, and the event handler checks isInitialized first.
     */
    lateinit var bingingDialog: EmptyDialog

    /**
     * Holds the value returned by the bind call; an event's msg must equal it to count as success,
     * and a poll success parses the host id from it.
     */
    var queryId = ""
    /**
     * Reset to true at each bind start and set to false once a binding event is handled, so
     * onResult skips poll results that arrive afterwards.
     */
    var isWaiting = true

    override fun getLayoutId(): Int = R.layout.activity_add_infrared_description

    override fun initView() {
        findViewById<WebView>(R.id.webView).run {
            this.setupWebView()
            this.bindProgress(this@AddInfraredDescriptionActivity.findViewById<ProgressBar>(R.id.progressBar))
            this.loadUrl(ServerUrls.fsDfsUrl + (intent.getStringExtra("instructions") ?: ""))
        }
        val category = intent.getStringExtra("category") ?: ""
        // the result of this comparison is not used
        category == ConstantsHolder.categoryCodes[5]
        val title = intent.getStringExtra("title")
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setTitle(String.format(resources.getString(R.string.infrared_description_title_type), title))

    }

    override fun initData() {

    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            this@AddInfraredDescriptionActivity.finish()
        }
        findViewById<Button>(R.id.btnSetting).setClickListener {
            val category = intent.getStringExtra("category") ?: ""
            // The category is re-read on each click; only the category at index 5 binds on this
            // screen.
            if (category == ConstantsHolder.categoryCodes[5]) {
                // Each click creates a new dialog and replaces the reference to any earlier one.
                bingingDialog = EmptyDialog().apply {
                    show(this@AddInfraredDescriptionActivity.supportFragmentManager, "status_dialog")
                }
                isWaiting = true
                bindingControlDevice()
            } else {
                val pairs = arrayOf<Pair<String, Any?>>(
                        "deviceId" to (intent.getStringExtra("deviceId") ?: "")
                        , "hostId" to (intent.getStringExtra("hostId") ?: "")
                        , "iotUserId" to (intent.getStringExtra("iotUserId") ?: "")
                        , "category" to (intent.getStringExtra("category") ?: ""))
                val learnIntent = Intent(this@AddInfraredDescriptionActivity, InfraredLearnActivity::class.java)
                fillIntent(learnIntent, pairs)
                startActivity(learnIntent)
            }
        }
    }

    private fun bindingControlDevice() {
        retrofit {
            api = (RetrofitClient.createService(DeviceApi::class.java).bindWirelessKey(d_2.userId(),
                    intent.getStringExtra("iotUserId") ?: "",
                    intent.getStringExtra("hostId") ?: "",
                    intent.getStringExtra("deviceId") ?: ""))
            // The success value is passed straight to timeoutQuery as the query id.
            onSuccess(::timeoutQuery)
            // A failed bind call only dismisses the dialog and shows no toast, because hasThrow is
            // false.
            onFail { _, _ -> this@AddInfraredDescriptionActivity.showBindFailure(false) }
        }
    }

    // starts polling the binding result for the given value
    private fun timeoutQuery(value: String) {
        queryId = value
        // onResult reads queryId when it runs. Later calls update queryId and deviceCode
        // and keep the same closure.
        if (queryManager == null) {
            queryManager = ResultQueryManager(lifecycleScope).apply {
                onResult = {
                    if (this@AddInfraredDescriptionActivity.isWaiting) {
                        if (it) {
                            this@AddInfraredDescriptionActivity.navigateToDetails(AppContext.parseHostId(this@AddInfraredDescriptionActivity.queryId))
                        } else {
                            this@AddInfraredDescriptionActivity.showBindFailure(true)
                        }
                    }
                }
            }
        }
        // start is called on every bind, including when the manager already existed, after
        // deviceCode is set to the new value.
        queryManager?.run {
            deviceCode = value
            start()
        }
    }

    override fun isTitleBarEnabled(): Boolean = false

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onFittingSettingPushEvent(event: DeviceEvent) {
        // Only events with an empty status, after a bind was started, are treated as the binding
        // outcome. Polling stops before navigating, and any msg other than queryId counts as failure.
        if (event.status.isEmpty() && ::bingingDialog.isInitialized) {
            dismissLoading()
            // With isWaiting false, any poll result that still arrives is ignored by onResult.
            isWaiting = false
            queryManager?.cancel()
            if (event.msg == queryId) {
                navigateToDetails(AppContext.parseHostId(event.msg))
            } else {
                showBindFailure(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Events are received only between onResume and onPause.
        AppContext.unregisterEventBus(EventBus.getDefault(), this)
        // Polling is cancelled on pause, and onResume does not start it again.
        queryManager?.cancel()
    }

    override fun onResume() {
        super.onResume()
        AppContext.registerEventBus(EventBus.getDefault(), this)
    }

    /**
     * With hasThrow false, only the dialog is dismissed; with true, the failure text is also shown
     * as a toast. The toast is kept in Logger.toast and reused, so each call replaces its text
     * instead of creating a new toast, and an empty string resource shows nothing.
     */
    fun showBindFailure(hasThrow: Boolean) {
        bingingDialog.dismiss()
        if (hasThrow) {
            val context = applicationContext
            val text: CharSequence = resources.getString(R.string.common_tip_binding_learn_fail)
            if (text.isNotEmpty()) {
                if (Logger.toast == null) {
                    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                    Logger.toast = toast
                    toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                Logger.toast?.setText(text)
                Logger.toast?.show()
            }
        }
    }

    /**
     * Shows the success text through the same shared toast and then opens the host details screen.
     */
    fun navigateToDetails(hostId: String) {
        bingingDialog.dismiss()
        val context = applicationContext
        val text: CharSequence = resources.getString(R.string.common_tip_binding_learn)
        if (text.isNotEmpty()) {
            if (Logger.toast == null) {
                val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                Logger.toast = toast
                toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            Logger.toast?.setText(text)
            Logger.toast?.show()
        }

        // The details screen gets the iotUserId extra, the parsed hostId and the fixed category
        // string written here.
        val pairs = arrayOf<Pair<String, Any?>>(
                "iotUserId" to (intent.getStringExtra("iotUserId") ?: "")
                , "hostId" to hostId
                , "category" to "0001")
        val detailsIntent = Intent(this, HostDeviceDetailsActivity::class.java)
        fillIntent(detailsIntent, pairs)
        startActivity(detailsIntent)

        // Finishing removes this screen, so going back from the details screen skips it.
        finish()
    }

}
