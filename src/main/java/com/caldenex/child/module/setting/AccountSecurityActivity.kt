/*
 * Security settings page whose only action opens the account cancellation page. It relies on its
 * own back bar rather than the base title bar.
 */
package com.caldenex.child.module.setting

import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import app.ui2.clickWithTrigger as setClickAction
import kotlinx.android.synthetic.main.activity_account_security.*
import log.Logger

/**
 * 账号安全页面
 */
class AccountSecurityActivity : BaseActivity() {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.activity_account_security

    /**
     * False because the layout supplies its own topTitleBar.
     */
    override fun hasTitleBar(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
        AccountSecurity.setClickAction {
            Logger.startPage(this, LogOffActivity::class.java)
        }
        //返回按钮点击监听
        topTitleBar.setBackListener { finish() }
    }
}
