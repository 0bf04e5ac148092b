/*
 * Displays activity_fall_detection_bind_success without full screen and loads no data. The title
 * bar's back action finishes the activity. The btnStartUse button gets a DispatchingClickListener
 * built from this activity and the value 6.
 */
package com.caldenex.child.module.main.devices.fall

import android.widget.TextView
import app.ui.DispatchingClickListener
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

class FallDetectionBindSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_fall_detection_bind_success
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun setListener() {
        findViewById<TextView>(R.id.btnStartUse).setOnClickListener(DispatchingClickListener(this, 6))
    }

    override fun initView() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).run {
            setBackListener { finish() }
        }
    }

    override fun initData() {
    }
}
