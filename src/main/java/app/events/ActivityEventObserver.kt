/*
 * Observes LiveData events and acts on its target according to type. Types 0 and 1 start an
 * activity from a map that names the class and optional extras: type 0 starts it from an
 * MVVMActivity with a scene transition, and type 1 from a BaseBindingFragment. Type 2 logs a
 * BaseHxActivity out on account-change events, and any other type hands the event to
 * ChatEventHandler. The target must be of the class its type expects, or the cast throws.
 */
package app.events

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.hyphenate.easeui.model.EaseEvent
import com.caldenex.base.base.MVVMActivity
import com.caldenex.imlibrary.im.common.base.BaseHxActivity
import chat.ChatEventHandler

class ActivityEventObserver(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(any: Any?) {
        when (type) {
            0 -> {
                val activity = target as MVVMActivity<*>
                val map = any as Map<*, *>
                // The map must hold a Class under "CLASS", since a missing entry fails the
                // non-null cast; "BUNDLE" may be absent, as in openMainActivity's map.
                val clz = map["CLASS"] as Class<*>
                val bundle = map["BUNDLE"] as Bundle?
                val intent = Intent(activity, clz)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                val bundle2 = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                ActivityCompat.startActivity(activity, intent, bundle2)
            }
            1 -> {
                val basefragment = target as BaseBindingFragment<*>
                val map = any as Map<*, *>
                val clz = map["CLASS"] as Class<*>
                val bundle = map["BUNDLE"] as Bundle?
                val intent = Intent(basefragment.context, clz)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                basefragment.startActivity(intent)
            }
            2 -> {
                val activity1 = target as BaseHxActivity
                val event = any as EaseEvent?
                when {
                    // A null event, or one that is not an account change, is ignored.
                    event?.isAccountChange == true -> {
                        val state = event.event
                        // Each listed state logs the user out; any other state does nothing.
                        when {
                            TextUtils.equals(
                                state,
                                "account_removed"
                            ) || TextUtils.equals(
                                state,
                                "kicked_by_change_password"
                            ) || TextUtils.equals(
                                state,
                                "kicked_by_another_device"
                            ) -> {
                                activity1.onAccountLogout()
                            }
                            TextUtils.equals(
                                state,
                                "conflict"
                            ) || TextUtils.equals(state, "account_removed") || TextUtils.equals(
                                state,
                                "user_forbidden"
                            ) -> {
                                activity1.onAccountLogout()
                            }
                        }
                    }
                }
            }
            else -> {
                // Any type other than 0, 1 or 2 lands here, including negative ones.
                val handler = target as ChatEventHandler
                val event = any as EaseEvent?
                ChatEventHandler.onEaseEvent(handler, event)
            }
        }

    }

}
