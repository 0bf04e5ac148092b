/*
 * Lets the user permanently cancel their account. The confirm button stays disabled until the
 * protocol checkbox is ticked. Pressing it opens a non-cancelable confirmation dialog whose
 * confirm action calls the logout endpoint. On success the chat session is ended, stored
 * preferences are cleared, the login page opens and this page finishes.
 */
package com.caldenex.child.module.setting

import app.network2.UserService
import app.chat.ChatHelper
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.module.login.LoginActivity
import app.dialog.MessageDialogFragment
import app.ui2.clickWithTrigger as setClickAction
import app.net.ssl.RetrofitClient
import kotlinx.android.synthetic.main.activity_log_off.*
import log.Logger
import app.image.DateUtils as SharePreferenceUtils

/**
 * 注销账号页面
 */
class LogOffActivity : BaseActivity() {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.activity_log_off

    override fun hasTitleBar(): Boolean = false

    override fun initData() {
    }

    override fun initView() {

        topTitleBar.setBackListener { finish() }

        // Starts disabled, and only the checkbox listener below enables it.
        btnSure.isEnabled = false
        // Tapping the whole row toggles the box, which fires the change listener and so updates
        // the button too.
        llCbProtocol.setOnClickListener { cbProtocol.isChecked = !cbProtocol.isChecked }
        cbProtocol.setOnCheckedChangeListener { _, isChecked -> btnSure.isEnabled = isChecked }
        tvProtocolUser.setOnClickListener {
            Logger.startPage(this, LogOffNoticeActivity::class.java)
        }

        btnSure.setClickAction {
            val dialog = MessageDialogFragment("本操作为永久注销账号，注销后不能恢复，" +
                    "您还确定继续操作吗？", "确定", {}) {
                showLoadingDialog()
                retrofit {
                    api =
                        RetrofitClient.createService(UserService::class.java)
                            .logout()
                    onSuccess {
                        showToast("注销成功")
                        ChatHelper.getInstance().logout2()
                        // Cleared after the chat logout and before the login page opens. On
                        // failure only onComplete runs, so nothing is cleared.
                        SharePreferenceUtils.clearPrefs()
                        Logger.startPage(this@LogOffActivity, LoginActivity::class.java)
                        finish()
                    }
                    onComplete {
                        dismissLoadingDialog()
                    }
                }
            }
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "logoff")
        }
    }

}
