/*
 * Opens one Hyphenate conversation from the id and chat type in its start intent, marks it read,
 * titles the screen and lists its messages through an ArrayAdapter over the conversation's message
 * list. The send button appends the trimmed text to the conversation, refreshes the list, clears
 * the input and posts an EaseEvent on LiveDataBus's message_change key, which this screen also
 * observes. The send handler relies on the conversation and adapter that initView sets.
 */
package com.caldenex.imlibrary.im.section.chat.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.imlibrary.im.common.base.BaseHxActivity
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import app.events.NavigationObserver
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.model.EaseEvent

/**
 * 聊天页：标题为群名（非群会话为会话 id），显示一个会话的消息，可输入并发送文字消息（进入该会话的
 * 消息列表，并以 LiveDataBus 的 message_change 告知会话列表；本页对消息变化给出提示）。
 */
class ChatActivity : BaseHxActivity() {

    private lateinit var conversation: EMConversation
    private lateinit var adapter: ArrayAdapter<String>
    /** The screen's content view, where message-change notices show. */
    lateinit var rootLayout: View

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initView() {
        val conversationId = intent.getStringExtra(KEY_CONVERSATION_ID) ?: ""
        val chatType = intent.getIntExtra(KEY_CHAT_TYPE, 1)
        // Only 2 selects a group conversation. A missing extra defaults to 1, and any other value,
        // such as 3, opens a one-to-one chat.
        val type = if (chatType == 2) EMConversation.EMConversationType.GroupChat else EMConversation.EMConversationType.Chat
        // The third argument asks the SDK to create the conversation when none exists for this id,
        // so a new chat opens with an empty list.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true)
        conversation.markAllMessagesAsRead()
        // Falls back to the conversation id when the id names no group the SDK knows, as for
        // one-to-one chats.
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar)
            .setTitle(EMClient.getInstance().groupManager().getGroup(conversationId)?.groupName ?: conversationId)
        rootLayout = findViewById(android.R.id.content)
        // LiveDataBus delivers only values set after this observe call, so message_change events
        // sent before the screen opened never reach it.
        LiveDataBus.get().with("message_change").observe(this, NavigationObserver(this, 2))
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, conversation.allMessages)
        findViewById<ListView>(R.id.messageList).adapter = adapter
    }

    override fun initData() {
    }

    override fun setListeners() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { finish() }
        findViewById<Button>(R.id.btnSend).setOnClickListener {
            val input = findViewById<EditText>(R.id.etMessage)
            // Whitespace-only input trims to empty and sends nothing.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                conversation.appendMessage(text)
                adapter.notifyDataSetChanged()
                input.setText("")
                // postValue hands the event to the main thread later, and this screen's own
                // observer on the same key receives it too.
                LiveDataBus.get().with("message_change")
                    .postValue(EaseEvent(getString(R.string.chat_message_sent), EaseEvent.TYPE.MESSAGE))
            }
        }
    }

    companion object {
        private const val KEY_CONVERSATION_ID = "conversationId"
        private const val KEY_CHAT_TYPE = "chatType"

        @JvmStatic
        fun startActivity(context: Context, conversationId: String, chatType: Int) {
            context.startActivity(Intent(context, ChatActivity::class.java)
                .putExtra(KEY_CONVERSATION_ID, conversationId)
                .putExtra(KEY_CHAT_TYPE, chatType))
        }
    }
}
