/*
 * Static notice page about account cancellation. It only wires the back button on its own title
 * bar, since isTitleBarEnabled returns false.
 */
package com.caldenex.child.module.setting

import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import kotlinx.android.synthetic.main.activity_log_off_notice.*

/**
 * 注销账号须知页
 */
class LogOffNoticeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_log_off_notice

    override fun isTitleBarEnabled(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
        topTitleBar.setBackListener { finish() }
    }
}
