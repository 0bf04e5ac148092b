/*
 * Drives the message centre and the family chat through the app's own activities under
 * Robolectric, each test first calling signIn so requests run as a signed-in account. Robolectric
 * only records the intents an activity starts, so each test follows a path by reading the next
 * started intent and building the target activity from it by hand. Network and chat results arrive
 * asynchronously, so checks poll with waitUntil instead of asserting at once. The chat tests first
 * sign the EMClient out, so the conversation screen has to sign in to chat for the current account
 * itself. Koin is stopped after each test so the next application start can start it again.
 */
package com.caldenex.child

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.chat.ChatHelper
import com.caldenex.child.module.im.MyConversationActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import com.caldenex.imlibrary.im.section.chat.activity.ChatActivity
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.model.EaseEvent
import app.net.ssl.RetrofitClient
import app.network2.MessageService
import com.caldenex.child.module.msg.MsgCenterActivity
import com.caldenex.child.module.msg.MsgGroupActivity
import com.caldenex.child.module.splash.SplashActivity
import com.caldenex.child.receiver.NotificationClickReceiver
import com.caldenex.child.support.AppTestSupport.launch
import com.caldenex.child.support.AppTestSupport.nextStarted
import com.caldenex.child.support.AppTestSupport.passSeconds
import com.caldenex.child.support.AppTestSupport.shows
import com.caldenex.child.support.AppTestSupport.signIn
import com.caldenex.child.support.AppTestSupport.tap
import com.caldenex.child.support.AppTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message centre (groups, messages, mark read) and the family chat's conversation list. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * Robolectric creates a fresh Application for every test, and its start sets up Koin again;
     * while the global context is still running, that second start would find Koin already
     * started.
     */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun messageGroupsAreListedAndOpenTheirMessages() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The title bar's right button on home starts the group list; the intent is only recorded,
        // so the next line builds MsgGroupActivity from it.
        main.findViewById<View>(R.id.titleBar).findViewById<View>(R.id.llRight).performClick()
        val groups = Robolectric.buildActivity(MsgGroupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = groups.window.decorView
        // The groups come from the server, so the test waits for the first group title to appear.
        waitUntil("groups") { shows(screen, "健康监护通知") }
        // Waiting until no dialog is showing keeps the tap below from landing while the loading
        // dialog is still up.
        waitUntil("the loading dialog closed") { org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertTrue(shows(screen, "安防报警通知") && shows(screen, "看护报警通知"))

        tap(screen, "安防报警通知")
        val open = shadowOf(groups).nextStartedActivity
        // Tapping a group starts MsgCenterActivity with the group's identifier in the
        // tmplGroupIden extra; for this row that identifier is "SecurityGroup".
        assertEquals(MsgCenterActivity::class.java.name, open.component!!.className)
        assertEquals("SecurityGroup", open.getStringExtra("tmplGroupIden"))
    }

    @Test
    fun aMessageIsOpenedAndMarkedRead() {
        signIn()
        // The intent carries the two extras the group list would set: the group identifier and its
        // display name.
        val intent = Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity::class.java)
            .putExtra("tmplGroupIden", "HealthyGroup").putExtra("tmplGroupName", "健康监护通知")
        val run = Robolectric.buildActivity(MsgCenterActivity::class.java, intent).setup()
        val center = run.get()
        val screen = center.window.decorView
        waitUntil("messages") { shows(screen, "血压偏高提醒") }
        assertTrue(shows(screen, "血糖测量提醒"))

        tap(screen, "血压偏高提醒")
        // The tap shows the message through a fragment transaction; executing pending transactions
        // makes the dialog findable under the tag "msg".
        center.supportFragmentManager.executePendingTransactions()
        val dialog = center.supportFragmentManager.findFragmentByTag("msg") as DialogFragment
        assertTrue(shows(dialog.requireView(), "152/96mmHg"))
        // a rotation makes the screen and its dialog again, with the same message
        run.recreate()
        assertTrue(shows((run.get().supportFragmentManager.findFragmentByTag("msg") as DialogFragment).requireView(), "152/96mmHg"))
        // Reading is checked on the server: the group list is polled until HealthyGroup's unread
        // count reaches 0, and first throws if that group is not in the list at all.
        val messages = RetrofitClient.createService(MessageService::class.java)
        waitUntil("marked read") {
            messages.getMessageGroup().execute().body()!!.data!!.first { it.tmplGroupIden == "HealthyGroup" }.count == 0
        }
    }

    @Test
    fun aNotificationTappedWithNoScreenOpenLeadsThroughTheSplashToItsGroup() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // the OS: no task of the app, the launcher on top
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName("com.android.launcher", "Launcher") }))
        // The receiver is called directly with the action and the group identifier under "iden";
        // with only the launcher in the task list it starts the splash, whose intent is therefore
        // read from the application, not from an activity.
        NotificationClickReceiver().onReceive(app, Intent("DOWN_AOTIFICATION").putExtra("iden", "SecurityGroup"))
        val splash = launch(SplashActivity::class.java, shadowOf(app).nextStartedActivity).get()
        // Time is advanced so the splash gets to start its next screen.
        passSeconds(1)
        val main = launch(MainActivity::class.java, nextStarted(splash)!!).get()
        // Home may start more than one screen, so started intents are drawn one by one until one
        // targets MsgCenterActivity; first throws if nextStarted runs out (returns null) before
        // that.
        val open = generateSequence { nextStarted(main) }.first { it.component!!.className == MsgCenterActivity::class.java.name }
        val center = launch(MsgCenterActivity::class.java, open).get()
        waitUntil("the group's messages") { shows(center.window.decorView, "跌倒报警") }
    }

    /** The chat client as a new install leaves it: signed out, no conversations. */
    private fun chatClientAsNew() {
        // Signing out here means the chat screen starts with no chat user and must sign in for the
        // app account itself.
        EMClient.getInstance().logout(true)
    }

    @Test
    fun conversationListSignsInToChatAndMarksAllRead() {
        signIn()
        chatClientAsNew()
        // (started as the drawer's chat row starts it; home would sign in to chat itself)
        val chat = Robolectric.buildActivity(MyConversationActivity::class.java).setup().get()
        waitUntil("chat sign-in and the family groups") { shows(chat.window.decorView, "王秀兰的家庭群") }
        // The chat sign-in uses the account's chat user, kin10001.
        assertEquals("kin10001", EMClient.getInstance().currentUser)

        chat.findViewById<View>(R.id.topTitleBar).findViewById<View>(R.id.llRight).performClick()
        // The title bar's right button marks everything read; an EaseEvent posted on the
        // "message_change" channel is what tells other screens to refresh their unread counts.
        waitUntil("unread counts told to refresh") { LiveDataBus.get().with("message_change").value is EaseEvent }
    }

    @Test
    fun afterSignOutTheNextAccountsChatListHoldsOnlyItsOwnGroups() {
        signIn()
        chatClientAsNew()
        val first = Robolectric.buildActivity(MyConversationActivity::class.java).setup()
        waitUntil("the first account's two family groups") { shows(first.get().window.decorView, "李建国的家庭群") }
        // The first account's screen is taken through the end of its lifecycle before signing out,
        // as leaving it would.
        first.pause().stop().destroy()
        ChatHelper.getInstance().logout2() // as the drawer's sign-out does
        signIn("13800000002")
        val screen = Robolectric.buildActivity(MyConversationActivity::class.java).setup().get().window.decorView
        waitUntil("the second account's family group") { shows(screen, "王秀兰的家庭群") }
        // A second passes so that any late results for the first account would have had time to
        // show; neither its group name nor the group id "g20002" may appear.
        passSeconds(1)
        assertTrue(!shows(screen, "李建国的家庭群") && !shows(screen, "g20002"))
    }

    @Test
    fun aConversationOpensWithItsMembersKnown() {
        signIn()
        chatClientAsNew()
        val chat = Robolectric.buildActivity(MyConversationActivity::class.java).setup().get()
        waitUntil("family group") { shows(chat.window.decorView, "王秀兰的家庭群") }
        tap(chat.window.decorView, "王秀兰的家庭群")
        // Opening a conversation is asynchronous, so the test polls without consuming the intent
        // until one is started.
        waitUntil("chat screen") { shadowOf(chat).peekNextStartedActivity() != null }

        assertEquals(ChatActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        // After opening, the chat user provider's cache knows member kin10002 by nickname.
        assertEquals("小红", ChatHelper.getInstance().userProvider.userCache["kin10002"]!!.nickname)
    }

    @Test
    fun aTextSentInTheFamilyChatIsListedInTheChatAndAfterGoingBack() {
        signIn()
        chatClientAsNew()
        val list = Robolectric.buildActivity(MyConversationActivity::class.java).setup()
        val listScreen = list.get().window.decorView
        waitUntil("family group") { shows(listScreen, "王秀兰的家庭群") }
        tap(listScreen, "王秀兰的家庭群")
        waitUntil("chat screen") { shadowOf(list.get()).peekNextStartedActivity() != null }
        // The list is paused and stopped, as when the chat screen covers it.
        list.pause().stop()

        val chat = launch(ChatActivity::class.java, nextStarted(list.get())!!)
        val chatScreen = chat.get().window.decorView
        assertTrue(shows(chatScreen, "王秀兰的家庭群"))
        chat.get().findViewById<EditText>(R.id.etMessage).setText("今天按时吃药了")
        tap(chatScreen, "发送")
        waitUntil("text in the chat") { shows(chatScreen, "今天按时吃药了") }

        chat.pause().stop().destroy()
        // Restarting and resuming the list brings it back to the front, and its row must now show
        // the last text sent.
        list.restart().resume()
        waitUntil("text in the list") { shows(listScreen, "今天按时吃药了") }
    }
}
