package com.caldenex.child.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import com.caldenex.child.entity.body.BodyTokenAccount
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * What the job tests share: one stand-in server for the run (ServerUrls and RetrofitClient read the
 * app.server setting once), a validated network, signing in as the app does, and waiting for the
 * app's background calls to show on screen.
 */
object SessionTestSupport {
    const val MOBILE = "13800000000"
    const val CARED = "20001"

    @JvmStatic
    val server: StandInServer get() = AppTestSupport.standIn

    /** The app's prefs "app_config" (header_token, header_userId, iotUserId, user_*). */
    @JvmStatic
    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** Server up and a validated network, which every retrofit{} call checks first. */
    @JvmStatic
    fun online() {
        server
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Signs in through the app's LoginService with a phone and SMS code (a new phone number gets a
     * new account) and keeps the session the way LoginViewModel does; the first-run privacy consent
     * is taken as given and [cared] selected as CaringActivity selects one.
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(mobile: String = MOBILE, cared: String = CARED) {
        online()
        val login = RetrofitClient.createService(LoginService::class.java)
        val pic = login.getPicCode().execute().body()!!.data!!
        login.verifyCode("login", pic.authToken, mobile, server.pictureCode(pic.authToken)).execute()
        val token = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_CODE, lastSms(mobile), mobile, "0"))
            .execute().body()!!.data!!
        prefs().edit().putString("header_token", token.token).putString("header_userId", token.userId)
            .putString("iotUserId", cared).commit()
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config_static", Context.MODE_PRIVATE).edit()
            .putBoolean("read_agreement", true).putBoolean("state_protocol", true).commit()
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
        Regex("验证码是(\\d{6})").find(server.outbox.last { it.contains(mobile) })!!.groupValues[1]

    /** Every text the user sees under [root] (TextViews, buttons, edits), in layout order. */
    @JvmStatic
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** True when a text the user sees under [root] holds [text]. */
    @JvmStatic
    fun shows(root: View, text: String): Boolean = texts(root).any { it.contains(text) }

    /** The first shown view under [root] whose text holds [text]. */
    @JvmStatic
    fun viewWithText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.contains(text) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text [text] under [root] the way a finger does: the nearest view that listens to clicks takes it. */
    @JvmStatic
    fun tap(root: View, text: String) {
        var v: View? = viewWithText(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Runs the main looper until [done] holds (the app's calls run on Dispatchers.IO). */
    @JvmStatic
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > until) fail("timed out waiting for $what (last toast: ${ShadowToast.getTextOfLatestToast()})")
            Thread.sleep(10)
        }
    }
}
