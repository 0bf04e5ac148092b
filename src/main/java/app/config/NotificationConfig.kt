package app.config

import app.image.NotificationHelper

/** The notification channel that push messages shown by the app use (the default "xywy" channel, no vibration pattern). */
object NotificationConfig {
    val channelId = NotificationHelper.Channel(vibrate = null)
}
