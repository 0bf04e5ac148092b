/*
 * Settings page with one entry, which opens the account security page; the back button finishes
 * it.
 */
package com.caldenex.child.module.setting

import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import app.ui2.clickWithTrigger as setClickAction
import kotlinx.android.synthetic.main.activity_setting.*
import log.Logger

/**
 * 设置页面
 */
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * False because the layout carries its own topTitleBar with the back listener.
     */
    override fun isTitleBarEnabled(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
        AccountSecurity.setClickAction {
            Logger.startPage(this, AccountSecurityActivity::class.java)
        }
        topTitleBar.setBackListener { finish() }
    }

}
