package com.caldenex.child.module.login

import android.content.Intent
import com.caldenex.child.app.MyApplication
import com.caldenex.child.module.main.BannerDetailsActivity

/**
 * Opens a web page (the registration screen's protocol links) in the app's web page screen.
 */
object Utils {
    fun launchWebAct(url: String, title: String) {
        val activity = MyApplication.currentActivity ?: return
        activity.startActivity(Intent(activity, BannerDetailsActivity::class.java)
            .putExtra("url", url).putExtra("title", title))
    }
}
