/*
 * Builds a SmartLinkActions from the configure block and registers a listener on the sender that
 * runs onAction when it connects. If onAction is null, nothing happens.
 */
package app.smartlink

import app.send.SmartLinkListener
import app.send.SmartlinkSender

object SmartLinkBinder {

    fun bindSmartLink(sender: SmartlinkSender, configure: SmartLinkActions.() -> Unit) {
        val actions = SmartLinkActions().apply(configure)
        sender.setOnSmartLinkListener(object : SmartLinkListener {
            override fun onConnected() {
                actions.onAction?.invoke()
            }

            // Only the connected callback is forwarded to the configured actions.
            override fun onStarted() {
            }

            override fun onStopped() {
            }

        })
    }

}
