package app.config

import app.image.NotificationHelper

/** The notification channel push messages are shown on. */
object NotificationConfig {
    val channelId = NotificationHelper.Channel(vibrate = null)
}
