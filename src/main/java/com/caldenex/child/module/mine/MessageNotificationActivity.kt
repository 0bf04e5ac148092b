/*
 * Keeps one on/off notification setting. The screen shows the stored value, and the static
 * onSwitchChanged saves each new value and then stops or restarts push delivery to match, so the
 * stored flag and the push state change together.
 */
package com.caldenex.child.module.mine

import androidx.appcompat.widget.SwitchCompat
import app.image.DateUtils
import app.picture.CheckedChangeListener
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.mob.pushsdk.MobPush

/**
 * 消息通知（侧边栏"消息通知"）：一个开关，关闭时停止接收推送，打开时恢复；开关状态存于 app_config。
 * 开关的变化由 CheckedChangeListener 交给 onSwitchChanged。
 */
class MessageNotificationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_message_notification

    override fun initView() {
        // A missing value reads as true, so notifications count as on until the user first turns
        // the switch off.
        findViewById<SwitchCompat>(R.id.switchCompat).isChecked = DateUtils.sp.getBoolean(KEY_NOTIFICATION, true)
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { finish() }
        findViewById<SwitchCompat>(R.id.switchCompat).setOnCheckedChangeListener(CheckedChangeListener(this, 1))
    }

    companion object {
        const val KEY_NOTIFICATION = "message_notification"

        @JvmStatic
        fun onSwitchChanged(activity: MessageNotificationActivity, checked: Boolean) {
            // The flag is saved before the push call, so the screen shows the new state next time
            // whatever that call does.
            DateUtils.sp.edit().putBoolean(KEY_NOTIFICATION, checked).apply()
            if (checked) MobPush.restartPush() else MobPush.stopPush()
        }
    }
}
