/*
 * Drives the screens reached from home's side drawer under Robolectric, typing into real views and
 * then checking the effect on the server through the app's Retrofit services or on the stored
 * preferences. The helpers chain together: open builds and sets up an activity, next takes the
 * intent it started, fromDrawer opens home, clicks a row and opens whatever that row started, and
 * confirm presses the save button of a tagged dialog fragment. SMS codes are read from
 * standIn.outbox via lastSms, after waiting for a message to the phone in question. Koin is
 * stopped after each test because every test starts the application again.
 */
package com.caldenex.child

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.databinding.AddCaringBindingBase
import app.databinding.ChangePhoneBaseBinding
import app.databinding.ChangePwdBindingBase
import app.net.ssl.RetrofitClient
import app.network2.LoginService
import app.network2.ServerUrls
import app.network2.UserService
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.mine.AboutMeActivity
import com.caldenex.child.module.mine.ChangePhoneActivity
import com.caldenex.child.module.mine.ChangePwdActivity
import com.caldenex.child.module.mine.FeedbackActivity
import com.caldenex.child.module.mine.MessageNotificationActivity
import com.caldenex.child.module.mine.MineActivity
import com.caldenex.child.module.mine.ProtocolActivity
import com.caldenex.child.module.mine.VersionActivity
import com.caldenex.child.module.mine.caring.AddCaringActivity
import com.caldenex.child.module.mine.caring.CaringActivity
import com.caldenex.child.module.setting.AccountSecurityActivity
import com.caldenex.child.module.setting.LogOffActivity
import com.caldenex.child.module.setting.SettingActivity
import com.caldenex.child.support.AppTestSupport
import com.caldenex.child.support.AppTestSupport.lastSms
import com.caldenex.child.support.AppTestSupport.prefs
import com.caldenex.child.support.AppTestSupport.standIn
import com.caldenex.child.support.AppTestSupport.shows
import com.caldenex.child.support.AppTestSupport.signIn
import com.caldenex.child.support.AppTestSupport.tap
import com.caldenex.child.support.AppTestSupport.waitUntil
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import standin.StandInServer

/** The drawer's own screens: profile, cared persons, phone and password, feedback, about, version, account deletion. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Each test's new Application starts Koin again, so the global context has to be stopped
     * between tests.
     */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * setup takes the activity through create, start and resume; by default the intent simply
     * targets cls.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * nextStartedActivity removes the intent it returns; assigning its platform type to the
     * non-null return type makes a missing intent fail here instead of later.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /** Home's side drawer (its user detail loaded when signed in), then a tap on [row]; the screen it starts. */
    private fun <T : Activity> fromDrawer(row: Int, cls: Class<T>): T {
        val main = open(MainActivity::class.java)
        // With a session token, the drawer loads the user detail; waiting until user_phone is
        // stored keeps the row click from racing that load. Signed out, there is nothing to wait
        // for.
        if (prefs().getString("header_token", null) != null) {
            waitUntil("the drawer's user detail") { prefs().getString("user_phone", null) != null }
        }
        main.findViewById<android.view.View>(row).performClick()
        val started = next(main)
        // The row must have started exactly the screen the caller expects before that screen is
        // built.
        assertEquals(cls.name, started.component!!.className)
        return open(cls, started)
    }

    private fun confirm(a: AppCompatActivity, tag: String) {
        // The dialog is shown through a fragment transaction, so pending transactions are run
        // before it is looked up by tag.
        a.supportFragmentManager.executePendingTransactions()
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<TextView>(R.id.tvSave).performClick()
    }

    /**
     * Asks the server for page 1 of the cared-person list and keeps only the names, for assertions
     * independent of any screen.
     */
    private fun caredNames(): List<String> =
        RetrofitClient.createService(UserService::class.java).getKinIotUserList(1).execute().body()!!.data!!.list.map { it.name }

    @Test
    fun caredPersonsAreListedAndOneIsSelected() {
        signIn()
        val caring = fromDrawer(R.id.itemRelatedPerson, CaringActivity::class.java)
        waitUntil("cared persons") { shows(caring.window.decorView, "李建国") }
        assertTrue(shows(caring.window.decorView, "王秀兰"))

        tap(caring.window.decorView, "李建国")
        assertTrue(caring.isFinishing)
        // Choosing a person finishes the screen with that person's id as the result; for 李建国 the
        // id is "20002".
        assertEquals("20002", shadowOf(caring).resultIntent.getStringExtra("iotUserId"))
    }

    @Test
    fun aCaredPersonIsDeletedFromTheSwipeMenu() {
        signIn("13800000002")
        val caring = open(CaringActivity::class.java)
        waitUntil("cared persons") { shows(caring.window.decorView, "王秀兰") }
        // The swipe menu's delete button is found by its text, and its confirmation dialog is
        // tagged "confirm".
        tap(caring.window.decorView, "删除")
        confirm(caring, "confirm")
        // Deleting the one listed person is expected to leave the server's list empty.
        waitUntil("deletion") { caredNames().isEmpty() }
    }

    @Test
    fun aCaredPersonIsAddedWithAnSmsCode() {
        signIn("13811120001", iotUserId = "")
        val add = open(AddCaringActivity::class.java)
        // The generated binding gives direct access to the form's fields.
        val b = add.dataBinding as AddCaringBindingBase
        b.phoneView.setText("13900000002")
        add.findViewById<TextView>(R.id.tvLoginCode).performClick()
        // Waits until the latest outgoing message mentions the new phone, so lastSms reads a code
        // that was actually sent to it.
        waitUntil("SMS") { standIn.outbox.lastOrNull()?.contains("13900000002") == true }
        b.codeView.setText(lastSms("13900000002"))
        // The click is repeated on each poll until a dialog is showing, because the relation
        // choices have to arrive from the server first.
        waitUntil("relations") { // the relation list comes from the server
            add.findViewById<android.view.View>(R.id.llRelation).performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil("relation list") { shows(dialog.window!!.decorView, "父亲") }
        tap(dialog.window!!.decorView, "父亲")
        waitUntil("relation shown") { b.relationView.text.toString() == "父亲" }
        add.findViewById<TextView>(R.id.btnAdd).performClick()
        waitUntil("adding") { add.isFinishing }

        // The server's list now holds exactly the person just added.
        assertEquals(listOf("李建国"), caredNames())
    }

    @Test
    fun nicknameAndAvatarAreSaved() {
        signIn("13811120002")
        val mine = fromDrawer(R.id.tvName, MineActivity::class.java)
        // the avatar: a photo taken through the picture picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        mine.findViewById<android.view.View>(R.id.viewAvatar).performClick()
        // The result chain runs three deep: mine starts the picker for a result, the picker starts
        // a capture for a result, and the test answers that capture with a 64×64 bitmap in "data"
        // before handing the picker's result code and intent back to mine.
        val pick = shadowOf(mine).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pick.intent).setup().get()
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3388cc.toInt()) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", photo))
        shadowOf(mine).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Upload completion is read from MineActivity's private avatarChanged flag.
        waitUntil("upload") { uploaded(mine) }
        // the name: typed into the name dialog
        mine.findViewById<android.view.View>(R.id.viewName).performClick()
        mine.supportFragmentManager.executePendingTransactions()
        val nameDialog = mine.supportFragmentManager.findFragmentByTag("name") as DialogFragment
        nameDialog.requireView().findViewById<EditText>(R.id.et_name).setText("老王")
        nameDialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // The new name shows on the screen as soon as the dialog is confirmed, before anything is
        // saved.
        assertEquals("老王", mine.findViewById<TextView>(R.id.tvName).text.toString())
        // The title bar's right button saves, and the screen finishes once the save is done.
        mine.findViewById<android.view.View>(R.id.titleBar).findViewById<android.view.View>(R.id.llRight).performClick()
        waitUntil("saving") { mine.isFinishing }

        val user = RetrofitClient.createService(UserService::class.java).getUserDetail().execute().body()!!.data!!
        assertEquals("老王", user.userNickName)
        // The server stores the photo under a key starting with "avatar/"; the actual value is the
        // failure message.
        assertTrue(user.userPhoto, user.userPhoto.startsWith("avatar/"))
        // The caller gets the new name back in the result intent.
        assertEquals("老王", shadowOf(mine).resultIntent.getStringExtra("name"))
    }

    /**
     * Reflection reaches the private field, so renaming avatarChanged breaks this test at run
     * time.
     */
    private fun uploaded(mine: MineActivity) = MineActivity::class.java.getDeclaredField("avatarChanged")
        .apply { isAccessible = true }.getBoolean(mine)

    @Test
    fun phoneNumberIsChangedAndTheUserSignsInAgain() {
        signIn("13811120003")
        val change = fromDrawer(R.id.itemModifyPhone, ChangePhoneActivity::class.java)
        val b = change.dataBinding as ChangePhoneBaseBinding
        b.newPhoneEdit.setText("13811120004")
        change.findViewById<TextView>(R.id.tvLoginCode).performClick()
        waitUntil("SMS") { standIn.outbox.lastOrNull()?.contains("13811120004") == true }
        b.verifyCodeEdit.setText(lastSms("13811120004"))
        change.findViewById<TextView>(R.id.btnSure).performClick()
        waitUntil("change") { change.isFinishing }

        // Changing the phone clears the session token and sends the user to LoginActivity to sign
        // in again.
        assertEquals(LoginActivity::class.java.name, next(change).component!!.className)
        assertEquals(null, prefs().getString("header_token", null))
    }

    @Test
    fun passwordIsChangedWithAnSmsCode() {
        signIn("13811120005")
        val change = fromDrawer(R.id.itemModifyPassword, ChangePwdActivity::class.java)
        val b = change.dataBinding as ChangePwdBindingBase
        // The outbox size is noted first, so only a message sent after this click counts as the
        // code.
        val sent = standIn.outbox.size
        change.findViewById<TextView>(R.id.tvLoginCode).performClick()
        waitUntil("SMS") { standIn.outbox.size > sent }
        b.codeEdit.setText(lastSms("13811120005"))
        b.pwdEdit.setText("new@pass1")
        b.pwdSureEdit.setText("new@pass1")
        change.findViewById<TextView>(R.id.btnSure).performClick()
        val login = RetrofitClient.createService(LoginService::class.java)
        // The change is proved by signing in with the new password until the response body reports
        // status 200.
        waitUntil("change") {
            login.login(BodyTokenAccount(BodyTokenAccount.TYPE_ACCOUNT, "0", "13811120005", "new@pass1")).execute().body()!!.status == 200
        }
    }

    @Test
    fun feedbackIsSent() {
        signIn()
        val feedback = fromDrawer(R.id.itemFeedback, FeedbackActivity::class.java)
        feedback.findViewById<EditText>(R.id.edFeedback).setText("血压曲线能不能按周显示？")
        // The counter reads 12/400 because the typed question is 12 characters long against a
        // 400-character limit.
        assertTrue(shows(feedback.window.decorView, "12/400"))
        feedback.findViewById<TextView>(R.id.btnCommit).performClick()
        waitUntil("sending") { feedback.isFinishing }
    }

    @Test
    fun aboutUsShowsTheServersText() {
        signIn()
        val about = fromDrawer(R.id.itemAboutUs, AboutMeActivity::class.java)
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, which is how the
        // server's text reaches the page.
        val web = shadowOf(about.findViewById<android.webkit.WebView>(R.id.webView))
        waitUntil("about text") { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("关于我们"))
    }

    @Test
    fun protocolPagesShowAgreementAndPrivacyPolicy() {
        // No sign-in here: both protocol pages are reachable from the login screen while signed
        // out.
        AppTestSupport.online()
        val login = open(LoginActivity::class.java)
        // Each link's page must load text containing the link's own title.
        for ((link, text) in listOf(R.id.tvProtocolUser to "用户注册协议", R.id.tvProtocolPrivacy to "隐私政策")) {
            login.findViewById<TextView>(link).performClick()
            val page = open(ProtocolActivity::class.java, next(login))
            val web: ShadowWebView = shadowOf(page.findViewById<android.webkit.WebView>(R.id.mWebView))
            waitUntil(text) { web.lastLoadDataWithBaseURL != null }
            assertTrue(web.lastLoadDataWithBaseURL.data.contains(text))
        }
    }

    @Test
    fun versionCheckSaysThereIsNoNewerVersion() {
        signIn()
        val version = fromDrawer(R.id.itemVersionUpdate, VersionActivity::class.java)
        // The installed version is 1.0.0, and the check must answer with the "no new version"
        // toast.
        assertTrue(shows(version.window.decorView, "1.0.0"))
        version.findViewById<TextView>(R.id.tvUpdate).performClick()
        waitUntil("version answer") { ShadowToast.getTextOfLatestToast() == version.getString(R.string.str_version_info_no_new) }
    }

    @Test
    fun aNewerVersionIsDownloadedWithProgressAndInstalled() {
        AppTestSupport.online()
        // A second server, loaded from newer-version.json, is started on port 0 so it takes any
        // free port; use closes it when the block ends.
        val state = java.nio.file.Path.of(javaClass.getResource("/standin/newer-version.json")!!.toURI())
        val written = ServerUrls.casMemberBaseUrl
        StandInServer.start(0, state).use { newer ->
            ServerUrls.casMemberBaseUrl = newer.url() + "/cas/m/" // the version check asks the server holding 1.1.0
            try {
                val app = RuntimeEnvironment.getApplication()
                // Without permission to install packages, the download would not go on to the
                // install intent.
                shadowOf(app.packageManager).setCanRequestPackageInstalls(true) // the user lets the app install
                val version = open(VersionActivity::class.java)
                version.findViewById<TextView>(R.id.tvUpdate).performClick()
                waitUntil("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
                assertTrue(shows(dialog.window!!.decorView, "新增用药提醒"))
                assertTrue(shows(dialog.window!!.decorView, "取消"))
                // The positive button accepts the update and starts the download.
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                waitUntil("install") { shadowOf(version).peekNextStartedActivity() != null }

                // single throws unless exactly one shown dialog holds the progress bar, and that
                // bar must have reached "100%".
                val progress = ShadowDialog.getShownDialogs().single { it.findViewById<android.view.View>(R.id.mProgressBar) != null }
                assertEquals("100%", progress.findViewById<TextView>(R.id.mTextView).text.toString())
                val install = next(version)
                // The install intent views an APK through the app's FileProvider authority.
                assertEquals(Intent.ACTION_VIEW, install.action)
                assertEquals("application/vnd.android.package-archive", install.type)
                assertEquals("com.caldenex.child.fileprovider", install.data!!.authority)
                // The downloaded file is read back as a zip whose first entry is the manifest,
                // carrying App-Version 1.1.0.
                val apk = java.util.zip.ZipInputStream(app.contentResolver.openInputStream(install.data!!)!!)
                assertEquals("META-INF/MANIFEST.MF", apk.nextEntry!!.name)
                assertTrue(String(apk.readBytes()).contains("App-Version: 1.1.0"))
            } finally {
                ServerUrls.casMemberBaseUrl = written
            }
        }
    }

    @Test
    fun accountIsDeletedFromSettings() {
        signIn("13811120006")
        // The old token and user id are kept, to show afterwards that the deleted account's
        // session is refused.
        val token = prefs().getString("header_token", null)
        val userId = prefs().getString("header_userId", null)
        val setting = fromDrawer(R.id.itemSetting, SettingActivity::class.java)
        setting.findViewById<android.view.View>(R.id.AccountSecurity).performClick()
        val security = open(AccountSecurityActivity::class.java, next(setting))
        security.findViewById<android.view.View>(R.id.AccountSecurity).performClick()
        val logOff = open(LogOffActivity::class.java, next(security))
        val sure = logOff.findViewById<TextView>(R.id.btnSure)
        // The confirm button stays disabled until the agreement checkbox row is clicked.
        assertFalse(sure.isEnabled)
        logOff.findViewById<android.view.View>(R.id.llCbProtocol).performClick()
        sure.performClick()
        // The last step of deletion is a confirmation dialog tagged "logoff".
        confirm(logOff, "logoff")
        waitUntil("deletion") { logOff.isFinishing }

        assertEquals(LoginActivity::class.java.name, next(logOff).component!!.className)
        assertEquals(null, prefs().getString("header_token", null))
        // the account is gone: its session no longer opens anything
        prefs().edit().putString("header_token", token).putString("header_userId", userId).commit()
        // The server answers the deleted account's session with HTTP 401.
        assertEquals(401, RetrofitClient.createService(UserService::class.java).getUserDetail().execute().code())
    }

    @Test
    fun notificationSwitchIsRemembered() {
        signIn()
        val first = fromDrawer(R.id.itemMessageNotification, MessageNotificationActivity::class.java)
        // The switch starts on, and one click turns it off; a freshly opened screen must read that
        // stored state back as unchecked.
        first.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchCompat).performClick()
        val again = open(MessageNotificationActivity::class.java)
        assertFalse(again.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchCompat).isChecked)
    }
}
