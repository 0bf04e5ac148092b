package share

import android.app.Activity
import android.widget.Toast
import cn.sharesdk.framework.Platform
import com.caldenex.child.R

/**
 * Run on the UI thread when the platform's client app is missing (LoginActivity's WeChat login):
 * tells the user to install it. [action] is the platform action that was attempted.
 */
class PlatformAuthRunnable(
    private val platform: Platform,
    private val activity: Activity,
    private val action: Int
) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.str_login_wechat_not_installed, Toast.LENGTH_SHORT).show()
    }
}
