/*
 * Displays activity_fall_detection_guide_step_one without full screen and loads no data. The title
 * bar's back action finishes the activity. Tapping btnNext calls
 * FallDetectionGuideStepTwoActivity.start() and leaves this activity open.
 */
package com.caldenex.child.module.main.devices.fall

import android.widget.TextView
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

class FallDetectionGuideStepOneActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_fall_detection_guide_step_one
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun setListener() {
        findViewById<TextView>(R.id.btnNext).run {
            setOnClickListener {
                FallDetectionGuideStepTwoActivity.start()
            }
        }
    }

    override fun initView() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).run {
            setBackListener { finish() }
        }
    }

    override fun initData() {
    }
}
