/*
 * Reports the result of a platform authorization back to a LoginActivity. Cancel and error clear
 * the activity's platformDb. Success stores the platform's db there, then posts
 * LoginActivity.onWeChatAuthComplete to the UI thread with that same db. Every callback logs its
 * arguments first.
 */
package app.login

import log.Logger
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.caldenex.child.module.login.LoginActivity

/**
 * 授权成功或失败监听器
 */
class WeChatAuthListener(private val activity: LoginActivity) : PlatformActionListener {
    override fun onCancel(platform: Platform?, i: Int) {
        Logger.log("onCancel = " + platform + " --- " + i)
        activity.platformDb = null
    }

    override fun onComplete(
        platform: Platform?,
        i: Int,
        map: HashMap<String?, Any?>?
    ) {
        Logger.log("onComplete " + platform?.db?.exportData() + " --- " + i + " --- " + map)
        activity.platformDb = platform?.db
        // Posting to the UI thread means the completion handler runs there, whichever thread
        // delivers this callback.
        activity.runOnUiThread { LoginActivity.onWeChatAuthComplete(activity, platform?.db) }
    }

    override fun onError(
        platform: Platform?,
        i: Int,
        throwable: Throwable?
    ) {
        Logger.log("onError " + platform?.name + " --- " + i + " --- " + throwable?.message)
        activity.platformDb = null
    }

}
