/*
 * Handles callbacks from the MobPush SDK. Pass-through messages become a DeviceEvent carrying the
 * message text and an optional status from the "pushData" JSON extra. Tapping a notification opens
 * MsgCenterActivity for the group named in that JSON. Each received notification posts a sticky
 * EventMsg, and a local notification is shown only when the foreground check returns 1. Tag and
 * alias results are only logged.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.config.NotificationConfig
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.image.AppTaskHelper
import app.image.NotificationHelper
import log.Logger
import app.message.GroupNameRegistry
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.entity.event.EventMsg
import com.caldenex.child.module.msg.MsgCenterActivity
import com.caldenex.child.receiver.NotificationClickReceiver
import org.json.JSONObject

class PushReceiver : MobPushReceiver {
    /**
     * Each shown local notification takes the current value and increments it, so ids run 1, 2, 3…
     * per receiver instance and a new notification does not replace an earlier one.
     */
    var nextNotificationId = 1

    override fun onCustomMessageReceive(context: Context, message: MobPushCustomMessage) {
        // 消息推送收到透传消息回调
        Logger.log("收到自定义推送消息 == " + message )

        //如果是设备状态更新
        val event = DeviceEvent.empty()
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so parsing
        // is skipped. A pushData that is not valid JSON makes the JSONObject constructor throw.
        val pushData =  message.extrasMap["pushData"] as String?
        if(!TextUtils.isEmpty(pushData)){
            var json = JSONObject(pushData)
            // isNull is true both for an absent key and for JSON null, so status is set only when
            // a real value is present.
            if(!json.isNull("status")){
                val  status= json.getString("status")
                event.status = status
            }
        }
        event.msg=message.content
        // Posted even without pushData, in which case only msg has been set.
        EventDispatcher.getDefault().post(event)
    }



    override fun onNotifyMessageOpenedReceive(context: Context, message: MobPushNotifyMessage) {
        //消息推送点击通知回调
        Logger.delegate.log(Log.INFO, "点击推送消息 $message   $context")

        val pushData =  message.extrasMap["pushData"] as String?
        if(!TextUtils.isEmpty(pushData)) {
            val json = JSONObject(pushData)
            if (!json.isNull("tmplGroupIden")) {
                val  tmplGroupIden= json.getString("tmplGroupIden")
                // An empty id starts nothing, so the tap has no further effect.
                if(tmplGroupIden.isNotEmpty()){
                    Logger.print(tmplGroupIden)
                    val i = Intent(context, MsgCenterActivity::class.java as Class<*>)
                    // NEW_TASK is required to start an activity from a non-Activity context such
                    // as this callback's. CLEAR_TOP removes activities above an existing
                    // MsgCenterActivity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.putExtra("tmplGroupIden",tmplGroupIden)
                    // The display name is passed along with the raw id.
                    var value = GroupNameRegistry.translateGroupName(tmplGroupIden)
                    i.putExtra("tmplGroupName",value)
                    context.startActivity(i)
                }
            }
        }
    }

    override fun onNotifyMessageReceive(context: Context, message: MobPushNotifyMessage) {
        //消息推送收到消息通知回调
        Logger.delegate.log(Log.INFO, "收到推送消息 == $message")

        val event = EventMsg(0)
        // Sticky, so subscribers that register later still get the latest EventMsg. It is posted
        // for every notification, before the foreground check.
        EventDispatcher.getDefault().postSticky(event)

        if (AppTaskHelper.getForegroundState(context, context.packageName) == 1) {
            if(TextUtils.isEmpty(message.getTitle())){
                message.setTitle("陪养")
            }
            val pushData =  message.extrasMap["pushData"] as String?
            var tmplGroupIden = ""
            if(!TextUtils.isEmpty(pushData)) {
                val json = JSONObject(pushData)
                if (!json.isNull("tmplGroupIden")) {
                    tmplGroupIden = json.getString("tmplGroupIden")
                }
            }

            val notificationId = nextNotificationId++
            val title = message.title
            val content = message.content
            // This intent, with its action and "iden" extra, is what NotificationHelper receives
            // for the click.
            val intent = Intent(context, NotificationClickReceiver::class.java)
            intent.action = "DOWN_AOTIFICATION"
            intent.putExtra("iden", tmplGroupIden)
            val builder = NotificationHelper.buildNotification(context, NotificationConfig.channelId, title, content, intent)
            builder.notification.icon = R.drawable.logo
            val notify = builder.build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(notificationId, notify)
        }
    }

    override fun onTagsCallback(context: Context, tags: Array<String>, operation: Int, errorCode: Int) {
        // 消息推送回调设置标签的结果
        Logger.log("tags== " + tags +"--operation = "+operation +"--errorCode = "+errorCode)
    }

    override fun onAliasCallback(context: Context, alias: String, operation: Int, errorCode: Int) {
        // 消息推送回调设置别名的结果
        Logger.log("alias== " + alias +"--operation = "+operation +"--errorCode = "+errorCode)
    }

}
