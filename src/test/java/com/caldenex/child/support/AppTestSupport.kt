package com.caldenex.child.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import com.caldenex.child.entity.body.BodyTokenAccount
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * What the job tests share: one stand-in server for the run (ServerUrls reads app.server once),
 * the app signed in the way LoginViewModel and MainActivity store a session, and a wait loop that
 * idles the main looper while the app's calls run on Dispatchers.IO.
 */
object AppTestSupport {
    const val MOBILE = "13800000000"
    const val CARED = "20001"

    /** The one stand-in of the run (its SMS outbox, picture codes); every test's server is this one. */
    @JvmStatic
    val standIn: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("app.server", it.url()) }
    }

    /** Starts the stand-in once and points the app at it; its address. */
    @JvmStatic
    fun server(): String = standIn.url()

    /** The app's prefs "app_config" (header_token, header_userId, iotUserId, user_*). */
    @JvmStatic
    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The stand-in up and a validated network, which every retrofit{} block checks first. */
    @JvmStatic
    fun online() {
        server()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Signs in through the app's LoginService with a phone and SMS code (a new phone number gets a
     * new account) and stores the session as LoginViewModel.login does (header_token,
     * header_userId, read_agreement), the first-run privacy consent as given and the cared person
     * as MainActivity.saveIotUserId does. Returns the user id.
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(mobile: String = MOBILE, iotUserId: String = CARED): String {
        online()
        val login = RetrofitClient.createService(LoginService::class.java)
        val pic = login.getPicCode().execute().body()!!.data!!
        login.verifyCode("login", pic.authToken, mobile, standIn.pictureCode(pic.authToken)).execute()
        val token = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_CODE, lastSms(mobile), mobile, "0"))
            .execute().body()!!.data!!
        prefs().edit().putString("header_token", token.token).putString("header_userId", token.userId)
            .putString("iotUserId", iotUserId).commit()
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config_static", Context.MODE_PRIVATE).edit()
            .putBoolean("read_agreement", true).putBoolean("state_protocol", true).commit()
        return token.userId
    }

    /** A new account registered through the app's LoginService (the password as the app's rule wants it). */
    @JvmStatic
    fun newAccount(mobile: String, password: String) {
        online()
        val login = RetrofitClient.createService(LoginService::class.java)
        login.verifyCode("registry", "", mobile, "").execute()
        login.register(BodyTokenAccount(scyCode = lastSms(mobile), userMobile = mobile, userPassword = password)).execute()
    }

    /** The code of the last SMS the stand-in sent to [mobile]. */
    @JvmStatic
    fun lastSms(mobile: String): String =
        Regex("验证码是(\\d{6})").find(standIn.outbox.last { it.contains(mobile) })!!.groupValues[1]

    /** The app's own Retrofit service, for setting up or reading what the server holds. */
    @JvmStatic
    fun <T> api(service: Class<T>): T = RetrofitClient.createService(service)

    /** Idles the main looper until [done] holds or the time is up; fails with [what] (and the last toast) then. */
    @JvmStatic
    @JvmOverloads
    fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out waiting for: $what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    /** Starts the activity with its caller's intent and runs it to resumed. */
    @JvmStatic
    fun <A : Activity> launch(type: Class<A>, intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()

    /** Every shown TextView under [root] whose text contains [text]. */
    @JvmStatic
    fun textsIn(root: View, text: String): List<TextView> {
        val out = ArrayList<TextView>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.toString().contains(text)) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** True when a text shown under [root] holds [text]. */
    @JvmStatic
    fun shows(root: View, text: String): Boolean = textsIn(root, text).isNotEmpty()

    /** Taps the shown text [text] under [root] as a finger does: the nearest view listening to clicks takes it. */
    @JvmStatic
    fun tap(root: View, text: String) {
        var v: View? = textsIn(root, text).firstOrNull() ?: throw AssertionError("no \"$text\" shown")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row of [list] that shows [text] (the row's own view, which item clicks listen on). */
    @JvmStatic
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, text: String) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { textsIn(it, text).isNotEmpty() }
            ?: throw AssertionError("no row shows $text")
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays [list] out again and tells whether one of its rows shows [text]. */
    @JvmStatic
    fun rowShows(list: androidx.recyclerview.widget.RecyclerView, text: String): Boolean {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).any { textsIn(list.getChildAt(it), text).isNotEmpty() }
    }

    /** Picks row [index] of the single-choice list in the latest dialog (showSingleChoiceDialog). */
    @JvmStatic
    fun chooseInLatestDialog(index: Int) {
        val list = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.adapter.getView(index, null, list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper [seconds] on the clock, e.g. to the app's m/instCheck poll. */
    @JvmStatic
    fun passSeconds(seconds: Long) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** The intent of the next activity started from [activity] (null if none). */
    @JvmStatic
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
