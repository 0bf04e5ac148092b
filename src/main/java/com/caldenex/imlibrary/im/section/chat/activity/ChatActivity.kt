package com.caldenex.imlibrary.im.section.chat.activity

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.imlibrary.im.common.base.BaseHxActivity
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation

/**
 * 聊天页：显示一个会话的消息，可输入并发送文字消息（进入该会话的消息列表）。
 */
class ChatActivity : BaseHxActivity() {

    private lateinit var conversation: EMConversation
    private lateinit var adapter: ArrayAdapter<String>

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initView() {
        val conversationId = intent.getStringExtra(KEY_CONVERSATION_ID) ?: ""
        val chatType = intent.getIntExtra(KEY_CHAT_TYPE, 1)
        val type = if (chatType == 2) EMConversation.EMConversationType.GroupChat else EMConversation.EMConversationType.Chat
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true)
        conversation.markAllMessagesAsRead()
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setTitle(conversationId)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, conversation.allMessages)
        findViewById<ListView>(R.id.messageList).adapter = adapter
    }

    override fun initData() {
    }

    override fun setListeners() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { finish() }
        findViewById<Button>(R.id.btnSend).setOnClickListener {
            val input = findViewById<EditText>(R.id.etMessage)
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                conversation.appendMessage(text)
                adapter.notifyDataSetChanged()
                input.setText("")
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
