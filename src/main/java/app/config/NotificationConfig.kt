package app.config

import app.image.NotificationHelper

/** Settings of the local notifications the push receiver posts. */
object NotificationConfig {
    /** The channel they are posted on ("xywy", 陪养; no vibration pattern). */
    val channelId = NotificationHelper.Channel(vibrate = null)
}
