package com.caldenex.child.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mob.pushsdk.MobPushNotifyMessage
import com.caldenex.child.module.msg.MsgCenterActivity
import com.caldenex.child.module.splash.SplashActivity
import log.Logger
import app.message.GroupNameRegistry
import app.image.AppTaskHelper

/**
 * Routes a notification tap to the splash screen or the message center, depending on whether the
 * app is running.
 */
class NotificationClickReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val iden: String? = intent?.getStringExtra("iden")
        // Taps without a message template id are ignored.
        if (iden.isNullOrEmpty()) return
        // 0: app is not running; 1 or 2: app runs in foreground or background
        val state: Int? = context?.let { AppTaskHelper.getForegroundState(it, it.packageName) }
        // A null context gives a null state, which falls through to else, so nothing is started.
        when(state){
            0 ->{
                // A cold start goes through the splash screen, carrying a message whose extras
                // have type "MSG".
                val intent = Intent(context, SplashActivity::class.java)
                val message = MobPushNotifyMessage()
                val map = HashMap<String?, String?>()
                map["type"] = "MSG"
                message.extrasMap = map
                intent.putExtra("tmplGroupIden", iden) //消息模板标识
                intent.putExtra(
                        "tmplGroupName",
                        GroupNameRegistry.translateGroupName(iden)
                ) //消息模板名称
                intent.putExtra("msg", message)
                // NEW_TASK is required when starting an activity from a receiver's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context?.startActivity(intent)
                Logger.log("程序不存在")
            }
            // A running app skips the splash screen.
            1, 2 ->{
                val intent = Intent(context, MsgCenterActivity::class.java)
                        .also {
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            it.putExtra("tmplGroupIden", iden) //消息模板标识
                            it.putExtra(
                                    "tmplGroupName",
                                    GroupNameRegistry.translateGroupName(iden)
                            )//消息模板名称
                        }
                context?.startActivity(intent)
                Logger.log("程序在前台或后台")
            }
            else ->{}
        }
    }

    companion object
}
