package com.caldenex.child.support

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.DateUtils
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import com.caldenex.child.entity.body.BodyTokenAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * What the job tests share: the stand-in server (started once, before anything reads ServerUrls),
 * the sign-in as the app does it, and a wait loop for the data that arrives from Dispatchers.IO.
 */
object RecordsTestSupport {
    const val MOBILE = "13800000000"
    const val PASSWORD = "a123456"
    /** The demo account's cared person, as MainActivity stores it when one is picked. */
    const val CARED = "20001"

    /** One stand-in for the run; app.server must be set before ServerUrls is first read. */
    val server: StandInServer get() = AppTestSupport.standIn

    /**
     * Signs in with the demo account's password through the app's LoginService and stores what
     * LoginViewModel stores (header_token, header_userId), then the cared person MainActivity picks.
     */
    fun signIn(iotUserId: String = CARED) {
        // the phone's clock is in China, like the server's
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        server
        validatedNetwork()
        val token = RetrofitClient.createService(LoginService::class.java)
            .login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", MOBILE, PASSWORD)).execute().body()!!
        assertEquals(200, token.status)
        DateUtils.putPrefString("header_token", token.data!!.token)
        DateUtils.putPrefString("header_userId", token.data!!.userId)
        DateUtils.editor.putString("iotUserId", iotUserId).apply()
    }

    /** A validated network, which the retrofit{} blocks check before each call. */
    fun validatedNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Runs the main looper until [done] holds (network answers come back from Dispatchers.IO),
     * moving its clock on by 50 ms a round so that delayed posts run too.
     */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Starts the activity with the Intent its caller builds (created, started, resumed, visible). */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /** The activity the given one started last, launched the same way. */
    fun launchNext(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, next).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Every text shown under [root] (visible views only), for "the user sees ..." checks. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The row view of a list's (wrapped) adapter position, after laying the list out. */
    fun row(list: RecyclerView, position: Int): View {
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position")
    }

    /** Lays out a list so its rows exist as views. */
    fun layOut(list: RecyclerView, width: Int = 1080, height: Int = 4000) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, width, height)
    }
}
