/*
 * Sets up the process at startup. It puts the application and a startup callback in a shared
 * holder and adds two view models as logger listeners. It gives DateUtils two private
 * SharedPreferences files with their editors, then starts Koin. It also sets the zoom media
 * manager's image loader and registers an activity tracker. The companion holds mutable
 * current-activity and foreground fields, a device id getter and a logout path back to the login
 * screen.
 */
package com.caldenex.child.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.chat.ChatHelper
import com.caldenex.child.module.login.LoginActivity
import app.events.AppViewModel
import common.AppContextHolder
import app.image2.GlideImageLoader2
import app.lifecycle.ActivityTracker
import app.lifecycle.AppStartupCallback
import common.BaseViewModel
import log.Logger
import org.koin.core.context.startKoin
import app.preview.ZoomMediaLoaderManager
import app.image.DateUtils

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val callback = AppStartupCallback(this)
        AppContextHolder.application = this
        AppContextHolder.callback = callback
        val appVM = AppViewModel()
        Logger.config.listeners.add(appVM)
        DateUtils.prefs =
            getSharedPreferences("app_config", Context.MODE_PRIVATE)
        DateUtils.secondaryPrefs =
            getSharedPreferences("app_config_static", Context.MODE_PRIVATE)
        DateUtils.editor = DateUtils.prefs.edit()
        DateUtils.secondEditor = DateUtils.secondaryPrefs.edit()
        startKoin(InitKoinLambda(this))
        val viewModel = BaseViewModel()
        Logger.config.listeners.add(viewModel)
        ZoomMediaLoaderManager.Holder.instance.loader = GlideImageLoader2()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    companion object {
        var isForeground = false
        var currentActivity: Activity? = null
        // 设备标识（ANDROID_ID），H5 页面参数 p 使用
        fun getIMEI(): String = currentActivity?.let {
            // Returns an empty string when no activity is current, since the content resolver
            // comes from that activity.
            Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
        } ?: ""
        fun restartToLogin(myApp: MyApplication) {
            ChatHelper.getInstance().logout2()
            DateUtils.clearPrefs()
            val intent = Intent(myApp, LoginActivity::class.java)
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
            // drops the existing task so login becomes its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            myApp.startActivity(intent)
        }
    }
}
