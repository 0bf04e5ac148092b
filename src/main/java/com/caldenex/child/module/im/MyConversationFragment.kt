/*
 * Shows the chat conversation list with a title bar. The right title button marks every
 * conversation read in the chat SDK, reloads the list and posts an event on the "message_change"
 * bus. Tapping a conversation that is not a system conversation fetches its group members from the
 * server. It replaces the chat helper's user cache with those members and only then opens the chat
 * page.
 */
package com.caldenex.child.module.im

import android.os.Bundle
import android.view.View
import app.network2.IndexService
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.manager.EaseSystemMsgManager
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.im.GroupInfo
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import com.caldenex.imlibrary.im.section.chat.activity.ChatActivity
import chat.ChatEventHandler
import app.chat.ChatHelper
import app.net.ssl.RetrofitClient

class MyConversationFragment : ChatEventHandler() {

    private val cache = mutableMapOf<Int, View?>()

    override fun getLayoutId(): Int = R.layout.fragment_conversation_list


    override fun initListener() {
        super.initListener()
        val view: TopTitleBarOrImg = findViewById(R.id.topTitleBar)
        view.apply {
            setRightClickListener {
                ChatHelper.getInstance()
                // Conversations are marked read in the SDK first, so the reload on the next line
                // shows zero unread counts. The posted event then lets observers of
                // "message_change" refresh too.
                EMClient.getInstance().chatManager().markAllConversationsAsRead()
                conversationListLayout.loadDefaultData()
                val event = EaseEvent()
                LiveDataBus.get().with("message_change").postValue(event)
            }
            setBackListener {
                activity?.finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This layout is shown when the list has no items.
        conversationListLayout.listAdapter.setEmptyLayoutId(R.layout.im_include_chatlist_empty)
    }


    /**
     * handle conversation list item click
     * open chat page
     *
     * @param position
     */
    override fun onItemClick(view: View?,position: Int) {
        val obj: Any? = conversationListLayout.getItem(position).info
        // Only EMConversation items are handled; an item holding any other info does nothing on
        // click.
        if (obj is EMConversation) {


            val conversation: EMConversation = obj
            if (!EaseSystemMsgManager.getInstance().isSystemConversation(conversation)) {
                // The conversation id is used as the group id when requesting members.
                val groupId = conversation.conversationId()
                this.apply {
                    (this.activity as BaseActivity).retrofit(true) {
                        api = RetrofitClient.createService(IndexService::class.java).getEasemobGroupMembers(groupId)
                        onSuccess {
                            val list = mutableListOf<EaseUser>()
                            // Each member becomes an EaseUser keyed by easemobUserId with its
                            // nickName, e.g. members A and B give two users named A and B.
                            it.forEach { item: GroupInfo ->
                                list.add(EaseUser().apply {
                                    username = item.easemobUserId
                                    nickname = item.nickName
                                })
                            }
                            // The cache is emptied first, so afterwards it holds only this group's
                            // members; a repeated user id overwrites the earlier entry.
                            ChatHelper.getInstance().userProvider.userCache.clear()
                            list.forEach { item: EaseUser ->
                                ChatHelper.getInstance().userProvider.userCache.put(item.username, item)
                            }
                            // The chat page opens only inside onSuccess, so a failed member
                            // request leaves the user on the list.
                            ChatActivity.startActivity(mContext, conversation.conversationId(), EaseCommonUtils.getChatType(conversation));
                        }
                         onComplete {


                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view cache is emptied when the fragment's view is destroyed.
        cache.clear()
    }

}
