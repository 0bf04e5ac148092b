/*
 * Builds notifications from a Channel description. On Android O and later, buildNotification first
 * registers a NotificationChannel from the Channel's fields. It then creates a
 * NotificationCompat.Builder for the same id and repeats priority, vibration and sound on it,
 * which apply on older versions. Tapping sends a broadcast through a PendingIntent.
 * createDefaultChannel registers a channel whose id, name and importance equal Channel's defaults,
 * so builders using a default Channel post to it.
 */
package app.image

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat

/** 通知设置类 */
object NotificationHelper {

    /**
     * 生成通知
     * @param context 上下文
     * @param channel 对应的渠道
     * @param title 标题
     * @param content 内容
     * @param intent 跳转
     */
    fun buildNotification(
        context: Context,
        channel: Channel,
        title: CharSequence?,
        content: CharSequence?,
        intent: Intent?
    ): NotificationCompat.Builder {
        // The system fixes most settings of a channel, such as sound and vibration, once it
        // exists, so later calls with the same channelId do not change them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val data = NotificationChannel(
                channel.channelId,
                channel.name,
                channel.importance // 通知重要性
            )
            data.description = channel.description
            data.vibrationPattern = channel.vibrate // 设置震动
            // 设置声音
            data.setSound(
                channel.sound ?: Settings.System.DEFAULT_NOTIFICATION_URI,
                data.audioAttributes
            )
            val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as (NotificationManager)
            mgr.createNotificationChannel(data)
        }

        // IMPORTANCE_MAX, the Channel default, has no branch below and maps to PRIORITY_DEFAULT.
        val builder = NotificationCompat.Builder(context, channel.channelId)
            .setPriority(
                when (channel.importance) {
                    NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH // 重要 高
                    NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW // 不会有声音 且不会作为抬头显示 低
                    NotificationManager.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN // 没有视觉形象，不会发出声音 最小
                    else -> NotificationCompat.PRIORITY_DEFAULT // 默认
                }
            )
            .setVisibility(channel.lockScreenVisibility)
            .setVibrate(channel.vibrate)
            .setSound(channel.sound ?: Settings.System.DEFAULT_NOTIFICATION_URI)

        // Only the first post under a notification id alerts; later updates to it are silent.
        builder.setOnlyAlertOnce(true)
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title)//设置标题
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content)//设置内容
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means calls whose intents are equal by
        // Intent.filterEquals share one PendingIntent, and each call replaces its extras with the
        // newest.
        var mNotificationIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(mNotificationIntent)
            .setAutoCancel(true)
        // Only IMPORTANCE_HIGH gets the full-screen intent; the default IMPORTANCE_MAX does not.
        if (NotificationManager.IMPORTANCE_HIGH == channel.importance) {
            builder.setFullScreenIntent(mNotificationIntent, false)
        }
        return builder

    }


    /**
     * 设置一个默认的渠道
     */
    fun createDefaultChannel(context: Context) {
        // NotificationChannel exists only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            val channel = NotificationChannel(
                "xywy",
                "陪养",
                NotificationManager.IMPORTANCE_MAX//通知重要性
            )
            // 创建通知管理器
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * vibrate has no default and must be passed, possibly as null; contentToString, contentEquals
     * and contentHashCode all accept null.
     */
    class Channel(
        val channelId: String = "xywy",
        val name: CharSequence = "陪养",
        val importance: Int = NotificationManager.IMPORTANCE_MAX,//通知重要性
        val description: String? = null,
        val lockScreenVisibility: Int = Notification.VISIBILITY_PUBLIC,
        val vibrate: LongArray?,
        val sound: Uri? = null
    ) {
        override fun toString(): String {
            return "Channel(channelId=$channelId, name=$name, importance=$importance, description=$description, lockScreenVisibility=$lockScreenVisibility, vibrate=${vibrate.contentToString()}, sound=$sound)"
        }

        /**
         * vibrate is compared by content, matching contentHashCode in hashCode, so equal channels
         * always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Channel) return false

            if (channelId != other.channelId) return false
            if (name != other.name) return false
            if (importance != other.importance) return false
            if (description != other.description) return false
            if (lockScreenVisibility != other.lockScreenVisibility) return false
            if (!vibrate.contentEquals(other.vibrate)) return false
            if (sound != other.sound) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field is folded in with the usual multiplier of 31, and null fields add 0.
            var result = channelId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + importance
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + lockScreenVisibility
            result = 31 * result + (vibrate?.contentHashCode() ?: 0)
            result = 31 * result + (sound?.hashCode() ?: 0)
            return result
        }
    }
}
