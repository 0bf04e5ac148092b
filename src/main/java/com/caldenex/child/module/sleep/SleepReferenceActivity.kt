/*
 * Static information screen: the layout holds all the content, so the only behaviour is closing on
 * the title bar's back action.
 */
package com.caldenex.child.module.sleep

import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg

/**
 * 睡眠参考值说明（睡眠详情右上"?"进入）：只展示各项睡眠指标的参考范围。
 */
class SleepReferenceActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_sleep_reference

    override fun initView() {
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { finish() }
    }
}
