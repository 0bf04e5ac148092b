package com.caldenex.child

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.chat.ChatHelper
import com.caldenex.child.module.im.MyConversationActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import com.caldenex.imlibrary.im.section.chat.activity.ChatActivity
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.model.EaseEvent
import app.net.ssl.RetrofitClient
import app.network2.MessageService
import com.caldenex.child.module.msg.MsgCenterActivity
import com.caldenex.child.module.msg.MsgGroupActivity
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
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun messageGroupsAreListedAndOpenTheirMessages() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.titleBar).findViewById<View>(R.id.llRight).performClick()
        val groups = Robolectric.buildActivity(MsgGroupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = groups.window.decorView
        waitUntil("groups") { shows(screen, "健康监护通知") }
        waitUntil("the loading dialog closed") { org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertTrue(shows(screen, "安防报警通知") && shows(screen, "看护报警通知"))

        tap(screen, "安防报警通知")
        val open = shadowOf(groups).nextStartedActivity
        assertEquals(MsgCenterActivity::class.java.name, open.component!!.className)
        assertEquals("SecurityGroup", open.getStringExtra("tmplGroupIden"))
    }

    @Test
    fun aMessageIsOpenedAndMarkedRead() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity::class.java)
            .putExtra("tmplGroupIden", "HealthyGroup").putExtra("tmplGroupName", "健康监护通知")
        val center = Robolectric.buildActivity(MsgCenterActivity::class.java, intent).setup().get()
        val screen = center.window.decorView
        waitUntil("messages") { shows(screen, "血压偏高提醒") }
        assertTrue(shows(screen, "血糖测量提醒"))

        tap(screen, "血压偏高提醒")
        center.supportFragmentManager.executePendingTransactions()
        val dialog = center.supportFragmentManager.findFragmentByTag("msg") as DialogFragment
        assertTrue(shows(dialog.requireView(), "152/96mmHg"))
        val messages = RetrofitClient.createService(MessageService::class.java)
        waitUntil("marked read") {
            messages.getMessageGroup().execute().body()!!.data!!.first { it.tmplGroupIden == "HealthyGroup" }.count == 0
        }
    }

    /** The chat client as the chat server leaves it: signed out, holding one family group conversation. */
    private fun chatClientWithAFamilyGroup() {
        EMClient.getInstance().logout(true)
        EMClient.getInstance().chatManager().getConversation("g20001", EMConversation.EMConversationType.GroupChat, true)
    }

    @Test
    fun conversationListSignsInToChatAndMarksAllRead() {
        signIn()
        chatClientWithAFamilyGroup()
        // (started as the drawer's chat row starts it; home would sign in to chat itself)
        val chat = Robolectric.buildActivity(MyConversationActivity::class.java).setup().get()
        waitUntil("chat sign-in") { EMClient.getInstance().currentUser == "kin10001" }
        assertTrue(shows(chat.window.decorView, "g20001"))

        chat.findViewById<View>(R.id.topTitleBar).findViewById<View>(R.id.llRight).performClick()
        waitUntil("unread counts told to refresh") { LiveDataBus.get().with("message_change").value is EaseEvent }
    }

    @Test
    fun aConversationOpensWithItsMembersKnown() {
        signIn()
        chatClientWithAFamilyGroup()
        val chat = Robolectric.buildActivity(MyConversationActivity::class.java).setup().get()
        tap(chat.window.decorView, "g20001")
        waitUntil("chat screen") { shadowOf(chat).peekNextStartedActivity() != null }

        assertEquals(ChatActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        assertEquals("小红", ChatHelper.getInstance().userProvider.userCache["kin10002"]!!.nickname)
    }
}
