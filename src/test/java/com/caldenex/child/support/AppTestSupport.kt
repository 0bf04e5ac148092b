package com.caldenex.child.support

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.image.DateUtils
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import com.caldenex.child.entity.body.BodyTokenAccount
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * What the job tests share: one stand-in server for the run (ServerUrls reads app.server once),
 * the app signed in the way LoginViewModel and MainActivity store a session, and a wait loop that
 * idles the main looper while the app's calls run on Dispatchers.IO.
 */
object AppTestSupport {
    const val MOBILE = "13800000000"
    const val PASSWORD = "a123456"
    const val CARED = "20001"

    /** The one stand-in of the run, which every test support shares: ServerUrls reads app.server once. */
    @JvmStatic
    val standIn: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("app.server", it.url()) }
    }

    /** Starts the stand-in once and points the app at it. */
    @JvmStatic
    fun server(): String = standIn.url()

    /**
     * Signs in with the demo account through the app's LoginService and stores the session as
     * LoginViewModel.login does (header_token, header_userId, read_agreement), with the cared
     * person chosen as MainActivity.saveIotUserId does. Also gives the device a validated network,
     * which every retrofit{} block checks first. Returns the user id.
     */
    @JvmStatic
    fun signIn(iotUserId: String = CARED): String {
        server()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val token = RetrofitClient.createService(LoginService::class.java)
            .login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", MOBILE, PASSWORD)).execute().body()!!.data!!
        DateUtils.putPrefString("header_token", token.token)
        DateUtils.putPrefString("header_userId", token.userId)
        DateUtils.markAgreementRead()
        DateUtils.secondEditor.putBoolean("state_protocol", true).apply()
        DateUtils.editor.putString("iotUserId", iotUserId).apply()
        return token.userId
    }

    /** The app's own Retrofit service, for setting up or reading what the server holds. */
    @JvmStatic
    fun <T> api(service: Class<T>): T = RetrofitClient.createService(service)

    /** Idles the main looper until [done] holds or the time is up; fails with [what] then. */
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
        assertTrue("timed out waiting for: $what", done())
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
