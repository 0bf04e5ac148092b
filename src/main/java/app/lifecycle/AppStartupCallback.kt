/*
 * Supplies ServerUrls.fsDfsUrl as the title and answers both clearState and refresh by calling
 * MyApplication.restartToLogin.
 */
package app.lifecycle

import app.events.ActionCallback
import app.network2.ServerUrls
import com.caldenex.child.app.MyApplication

class AppStartupCallback(@JvmField val application: MyApplication) : ActionCallback {
    override val title: String
        get() = ServerUrls.fsDfsUrl

    override fun clearState() {
        MyApplication.restartToLogin(application)
    }

    override fun refresh() {
        MyApplication.restartToLogin(application)
    }
}
