/*
 * Drives the account screens as a user would under Robolectric. Each test builds an activity,
 * fills its bound fields and taps its buttons. It then blocks on AppTestSupport.waitUntil for a
 * picture code, a new SMS in standIn.outbox, a started activity or a finishing screen. Codes are
 * read back from standIn.pictureCode and AppTestSupport.lastSms rather than from the UI. Success
 * is judged by the next started activity, the header_token and header_userId prefs, or a fresh
 * LoginService call with the new credentials.
 */
package com.caldenex.child

import android.content.Context
import android.content.Intent
import android.widget.EditText
import app.databinding.ForgetPwdBindingBase
import app.databinding.RegisteredBinding
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.entity.wechat.WeChatLoginEntity
import com.caldenex.child.module.login.BindPhoneActivity
import com.caldenex.child.module.login.ForgetPwdActivity
import com.caldenex.child.module.login.ForgetPwdViewModel
import com.caldenex.child.module.login.RegisteredActivity
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import app.databinding.LoginBinding
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.support.AppTestSupport
import com.caldenex.child.support.AppTestSupport.MOBILE
import com.caldenex.child.support.AppTestSupport.standIn
import com.caldenex.child.support.AppTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Signing in, registering, a forgotten password and binding a phone to a WeChat sign-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() {
        AppTestSupport.online()
        // state_protocol is set before any screen is built, and commit writes it synchronously so
        // it is in place when setup() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config_static", Context.MODE_PRIVATE).edit()
            .putBoolean("state_protocol", true).commit()
    }

    /**
     * Each test's application starts Koin again, so it is stopped after every test.
     */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun smsCodeLoginStoresTheSessionAndOpensHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.dataBinding as LoginBinding
        // The screen fetches its picture code on its own; nothing can be typed against it before
        // authToken is set.
        waitUntil("picture code") { b.viewModel.authToken.value != null }
        b.phoneEdit.setText(MOBILE)
        // In this layout smsCodeEdit takes the picture code and, below, picCodeEdit takes the SMS
        // code.
        b.smsCodeEdit.setText(standIn.pictureCode(b.viewModel.authToken.value!!))
        // Counted first so the wait ends on a message sent by this tap, not an earlier one.
        val sent = standIn.outbox.size
        login.findViewById<TextView>(R.id.tvLoginCode).performClick()
        waitUntil("SMS") { standIn.outbox.size > sent }
        b.picCodeEdit.setText(AppTestSupport.lastSms(MOBILE))
        b.checkBox.isChecked = true
        login.findViewById<TextView>(R.id.btnSure).performClick()
        // Waits for any started activity; the assertion below names which one and consumes it.
        waitUntil("sign-in") { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The session's user id must have been persisted.
        assertEquals("10001", AppTestSupport.prefs().getString("header_userId", null))
    }

    /** A refused picture code brings a new one; a refused SMS code shows the server's reason and keeps no session. */
    @Test
    fun refusedCodesKeepTheUserOnTheLoginScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.dataBinding as LoginBinding
        waitUntil("picture code") { b.viewModel.authToken.value != null }
        val first = b.viewModel.authToken.value
        b.phoneEdit.setText(MOBILE)
        // Uses 00000 unless that happens to be the right answer, then 11111, so the code is always
        // refused.
        b.smsCodeEdit.setText("00000".takeIf { it != standIn.pictureCode(first!!) } ?: "11111")
        login.findViewById<TextView>(R.id.tvLoginCode).performClick()
        // A refused picture code makes the view model fetch another, so a changed authToken marks
        // the refusal.
        waitUntil("a new picture code") { b.viewModel.authToken.value != first }
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast())
        Thread.sleep(1100) // reading the new picture (the button ignores taps within a second of the last)

        b.smsCodeEdit.setText(standIn.pictureCode(b.viewModel.authToken.value!!))
        val sent = standIn.outbox.size
        login.findViewById<TextView>(R.id.tvLoginCode).performClick()
        waitUntil("SMS") { standIn.outbox.size > sent }
        val code = AppTestSupport.lastSms(MOBILE)
        // The same choice for the SMS code: a six-digit value that differs from the one sent.
        b.picCodeEdit.setText(if (code == "000000") "111111" else "000000")
        b.checkBox.isChecked = true
        login.findViewById<TextView>(R.id.btnSure).performClick()
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // Neither a token nor a next screen may appear after the refusal.
        assertEquals(null, AppTestSupport.prefs().getString("header_token", null))
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun passwordLoginOnThePasswordTab() {
        // The account exists on the server before the screen opens.
        AppTestSupport.newAccount("13811110003", "abc@1234")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.dataBinding as LoginBinding
        // Selecting tab 1 first makes the select of tab 0 a real change, so TabLayout calls
        // onTabSelected rather than onTabReselected.
        login.findViewById<TabLayout>(R.id.tabLayout).run {
            // shown in builds other than "produce"
            getTabAt(1)!!.select()
            getTabAt(0)!!.select()
        }
        b.accountEdit.setText("13811110003")
        b.passwordEdit.setText("abc@1234")
        b.checkBox.isChecked = true
        login.findViewById<TextView>(R.id.btnSure).performClick()
        waitUntil("sign-in") { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Only a non-empty token is checked, not its value.
        assertEquals(true, AppTestSupport.prefs().getString("header_token", null)?.isNotEmpty())
    }

    @Test
    fun registerANewPhoneSignsItIn() {
        val reg = Robolectric.buildActivity(RegisteredActivity::class.java).setup().get()
        val b = reg.dataBinding as RegisteredBinding
        b.phoneEdit.setText("13811110001")
        reg.findViewById<TextView>(R.id.tvLoginCode).performClick()
        // Matches any outbox message naming the new number.
        waitUntil("SMS") { standIn.outbox.any { it.contains("13811110001") } }
        b.smsCodeEdit.setText(AppTestSupport.lastSms("13811110001"))
        b.passwordEdit.setText("abc@1234")
        b.confirmPasswordEdit.setText("abc@1234")
        b.smsCodeCheckBox.isChecked = true
        reg.findViewById<TextView>(R.id.btnSure).performClick()
        // Started activities are read from the application's shadow here rather than the screen's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("registration") { app.peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        val again = RetrofitClient.createService(LoginService::class.java)
            .login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", "13811110001", "abc@1234")).execute().body()!!
        // Signing in again with the chosen password yields the same user id that registration
        // stored, so the account was created.
        assertEquals(AppTestSupport.prefs().getString("header_userId", null), again.data!!.userId)
    }

    @Test
    fun forgottenPasswordIsResetFromTheLoginScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tvForgetPwd).performClick()
        // The Intent the login screen started is used to build the reset screen, so it gets
        // exactly those extras.
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val b = forget.dataBinding as ForgetPwdBindingBase
        // The binding's viewModel is read through its public field by reflection; getField finds
        // only public members.
        val vm = b.javaClass.getField("viewModel").get(b) as ForgetPwdViewModel
        waitUntil("picture code") { vm.authToken.value != null }
        val mobile = "13800000002"
        b.diffPasswordText.setText(mobile) // phone
        b.phoneText.setText(standIn.pictureCode(vm.authToken.value!!)) // picture code
        forget.findViewById<TextView>(R.id.tvLoginCode).performClick()
        // Waits until the newest outbox message names this number.
        waitUntil("SMS") { standIn.outbox.lastOrNull()?.contains(mobile) == true }
        b.passwordText.setText(AppTestSupport.lastSms(mobile)) // SMS code
        b.confirmPasswordText.setText("b@654321")
        b.newPasswordText.setText("b@654321")
        forget.findViewById<TextView>(R.id.btnSure).performClick()
        // A successful reset finishes the screen.
        waitUntil("reset") { forget.isFinishing }

        val login2 = RetrofitClient.createService(LoginService::class.java)
            .login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", mobile, "b@654321")).execute().body()!!
        // Only the new password is tried, and it must be accepted.
        assertEquals(200, login2.status)
    }

    /** After a WeChat sign-in the server doesn't know (404), LoginActivity opens this screen. */
    @Test
    fun bindPhoneToAWeChatAccount() {
        // openid-ta-1 and union-ta-1 come back in the four-argument entity at the end, so both
        // sign-ins name the same WeChat account.
        val wechat = WeChatLoginEntity("wx-token", 7200L, "wx-refresh", "openid-ta-1", "union-ta-1", "1", "微信用户", "")
        // The WeChat entity is handed over as the dbData extra.
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java).putExtra("dbData", wechat)).setup().get()
        // authToken is a private field, so it is read by reflection with access forced open.
        val authToken = BindPhoneActivity::class.java.getDeclaredField("authToken").apply { isAccessible = true }
        waitUntil("picture code") { !(authToken.get(bind) as String?).isNullOrEmpty() }
        val mobile = "13811110002"
        bind.findViewById<EditText>(R.id.edBindPhoneCodePhone).setText(mobile)
        bind.findViewById<EditText>(R.id.edPicBindPhoneCodeCode).setText(standIn.pictureCode(authToken.get(bind) as String))
        bind.findViewById<TextView>(R.id.tvBindPhoneCode).performClick()
        waitUntil("SMS") { standIn.outbox.any { it.contains(mobile) } }
        bind.findViewById<EditText>(R.id.edBindPhoneCodeCode).setText(AppTestSupport.lastSms(mobile))
        bind.findViewById<TextView>(R.id.btnSure).performClick()
        // Binding finishes the screen and starts the home screen, which is checked below.
        waitUntil("binding") { bind.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        val again = RetrofitClient.createService(LoginService::class.java)
            .wechatLogin(WeChatLoginEntity("wx-token", 7200L, "openid-ta-1", "union-ta-1")).execute().body()!!
        // A second WeChat sign-in now resolves to the user id the binding stored.
        assertEquals(AppTestSupport.prefs().getString("header_userId", null), again.data!!.userId)
    }
}
