/*
 * Observes LiveData and reacts by type. Type 0 starts the activity named in a "CLASS"/"BUNDLE" map
 * from an MVVMActivity, and type 1 shows a BaseBindingFragment's content whatever the value. Any
 * other type shows a Snackbar in ChatActivity for message-change events.
 */
package app.events

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.hyphenate.easeui.model.EaseEvent
import com.caldenex.base.base.MVVMActivity
import com.caldenex.imlibrary.im.section.chat.activity.ChatActivity

class NavigationObserver(val target: Any, val type: Int) :
    Observer<Any?> {
    override fun onChanged(any: Any?) {
        when (type) {
            0 -> {
                val activity = target as MVVMActivity<*>
                val hashMap = any as Map<*, *>
                val clz = hashMap["CLASS"] as Class<*>
                val bundle = hashMap["BUNDLE"] as Bundle?
                val intent: Intent = Intent(activity, clz)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                // Unlike ActivityEventObserver, this start passes no transition options.
                activity.startActivity(intent)
            }
            1 -> {
                val fragment = target as BaseBindingFragment<*>
                fragment.showContent()
            }
            else -> {
                val activity = target as ChatActivity
                val event = any as EaseEvent?
                when {
                    event?.isMessageChange == true -> {
                        // The Snackbar text is the event's own event string.
                        val msg: String = event.event
                        Snackbar.make(activity.rootLayout, msg, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
