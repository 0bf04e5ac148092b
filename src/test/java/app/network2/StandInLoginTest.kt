/*
 * Runs the login and user services end to end under Robolectric, with no screen involved. setUp
 * rebuilds what application start-up would provide: DateUtils' preference handles, the
 * AppContextHolder callback and a validated network. smsCode then walks from picture code to SMS
 * code. The tests sign in, store the token and user id in prefs, and make further calls. The
 * refreshed and cleared counters record what the app-wide callback was asked to do on failure.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.events.ActionCallback
import app.image.DateUtils
import app.net.ssl.RetrofitClient
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.body.BodyTokenAccount
import common.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import java.util.Base64

/**
 * The app's own LoginService and UserService calls, through RetrofitClient and HeaderInterceptor,
 * against the stand-in server started in this process.
 */
@RunWith(RobolectricTestRunner::class)
class StandInLoginTest {
    companion object {
        /** One stand-in for the run: ServerUrls reads the app.server setting once. */
        val server: StandInServer get() = com.caldenex.child.support.AppTestSupport.standIn
        /**
         * The account used throughout; the password check below expects the server to hold it with
         * a123456.
         */
        const val MOBILE = "13800000000"
    }

    /**
     * Incremented by the callback's refresh, and cleared by its clearState; the 401 test expects
     * one refresh and no clear.
     */
    private var refreshed = 0
    private var cleared = 0

    /** The app's Application (MyApplication) starts Koin for each test's application. */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Before
    fun setUp() {
        // Read only for its effect: AppTestSupport.standIn is initialised before any service is
        // created.
        server
        val app = RuntimeEnvironment.getApplication()
        // what MyApplication.onCreate sets up: the prefs holder and the context holder with its callback
        DateUtils.prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        DateUtils.secondaryPrefs = app.getSharedPreferences("app_config_static", Context.MODE_PRIVATE)
        // Both editors are taken only after both preference files are assigned, since each comes
        // from the handle set just above.
        DateUtils.editor = DateUtils.prefs.edit()
        DateUtils.secondEditor = DateUtils.secondaryPrefs.edit()
        AppContextHolder.application = app
        AppContextHolder.callback = object : ActionCallback {
            override val title get() = ServerUrls.fsDfsUrl
            override fun refresh() { refreshed++ }
            override fun clearState() { cleared++ }
        }
        // a validated network, which the retrofit{} block checks first
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Picture code, then the SMS code it unlocks (read from the stand-in's SMS log). */
    private fun smsCode(login: LoginService): String {
        val pic = login.getPicCode().execute().body()!!.data!!
        // The picture arrives as a data URL; only the text after base64, is decoded.
        val png = Base64.getDecoder().decode(pic.scyCode.substringAfter("base64,"))
        // Bytes 1 to 3 of any PNG signature spell PNG, so this confirms a real image came back.
        assertEquals("PNG", String(png, 1, 3))
        val sent = server.outbox.size
        // pictureCode gives the answer for this authToken, so the check passes without reading the
        // image.
        val ok = login.verifyCode("login", pic.authToken, MOBILE, server.pictureCode(pic.authToken)).execute().body()!!
        assertEquals(200, ok.status)
        assertEquals(sent + 1, server.outbox.size)
        // Takes the six digits after the server's fixed phrase in the latest message to MOBILE;
        // the !! fails the test if nothing matches.
        return Regex("验证码是(\\d{6})").find(server.outbox.last { it.contains(MOBILE) })!!.groupValues[1]
    }

    @Test
    fun smsLoginGivesATokenThatTheNextUserCallCarries() {
        val login = RetrofitClient.createService(LoginService::class.java)
        val code = smsCode(login)
        // Code login: the code goes second, the phone third and "0" in the password slot.
        val token = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_CODE, code, MOBILE, "0")).execute().body()!!
        assertEquals(200, token.status)
        // stored the way LoginViewModel stores it; HeaderInterceptor sends both on every request
        DateUtils.putPrefString("header_token", token.data!!.token)
        DateUtils.putPrefString("header_userId", token.data!!.userId)

        // Checked on the HTTP status here, while login results are checked on the body's status
        // field.
        val user = RetrofitClient.createService(UserService::class.java).getUserDetail().execute()
        assertEquals(200, user.code())
        assertEquals(MOBILE, user.body()!!.data!!.userMobile)
    }

    @Test
    fun wrongCodesAndPasswordsAreRefusedWithTheServersStatus() {
        val login = RetrofitClient.createService(LoginService::class.java)
        val pic = login.getPicCode().execute().body()!!.data!!
        val wrongPic = login.verifyCode("login", pic.authToken, MOBILE, "xxxxx").execute().body()!!
        assertEquals(400, wrongPic.status)
        assertEquals("图形验证码错误", wrongPic.msg)

        val code = smsCode(login)
        // Whichever of two fixed codes differs from the real one, so the attempt is always wrong.
        val wrongSms = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_CODE, if (code == "000000") "111111" else "000000", MOBILE, "0")).execute().body()!!
        assertEquals(400, wrongSms.status)
        // Password login puts "0" in the code slot and the password last.
        val wrongPassword = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", MOBILE, "not-it")).execute().body()!!
        assertEquals(400, wrongPassword.status)
        val rightPassword = login.login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", MOBILE, "a123456")).execute().body()!!
        assertNotNull(rightPassword.data?.token)
    }

    @Test
    fun withoutAValidTokenTheAnswerIs401AndTheAppReturnsToLogin() {
        DateUtils.putPrefString("header_token", "no-such-token")
        DateUtils.putPrefString("header_userId", "10001")
        var failCode = 0
        var done = false
        // A fresh scope; onFail records the code and onComplete ends the wait below.
        CoroutineScope(SupervisorJob()).retrofit<com.caldenex.child.entity.User> {
            api = RetrofitClient.createService(UserService::class.java).getUserDetail()
            onFail { _, code -> failCode = code }
            onComplete { done = true }
        }
        // Polls for up to ten seconds, idling the main looper on each pass so anything posted
        // there runs.
        val until = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(401, failCode)
        // A 401 reaches the callback's refresh exactly once and never its clearState.
        assertEquals(1, refreshed)
        assertTrue(cleared == 0)
    }
}
