/*
 * The fragment lifecycle drives setup: onAttach keeps the context, onCreateView inflates the
 * subclass's layout, and onViewCreated runs initView, initListener, the first load and the two bus
 * subscriptions in that order. A subclass that overrides initView must still set
 * conversationListLayout, because initListener and the load read it right afterwards. Both
 * subscriptions are tied to viewLifecycleOwner, so they end with the view and are made again for a
 * new one.
 */
package chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.MessageDialog
import app.events.ActivityEventObserver
import com.caldenex.child.R
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout
import conversation.ConversationDeleteListener

/**
 * 会话列表页的基类：加载 getLayoutId() 布局，其中的 EaseConversationListLayout（id list_conversation）
 * 列出聊天客户端的会话；点击条目交给 onItemClick，长按确认后删除该会话，收到消息或群组变化事件
 * （LiveDataBus 的 message_change / group_change，经 onEaseEvent）时重新加载。
 */
abstract class ChatEventHandler : Fragment() {
    lateinit var mContext: Context
    lateinit var conversationListLayout: EaseConversationListLayout

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {
        conversationListLayout = requireView().findViewById(R.id.list_conversation)
    }

    open fun initListener() {
        conversationListLayout.setOnItemClickListener { view, position -> onItemClick(view, position) }
        conversationListLayout.setOnItemLongClickListener { _, position -> showDeleteDialog(position) }
    }

    /** Asks before deleting the row's conversation (the dialog deletes it on confirm). */
    private fun showDeleteDialog(position: Int): Boolean {
        val dialog = MessageDialog()
        dialog.arguments = Bundle().apply { putString("message", getString(R.string.chat_delete_conversation_prompt)) }
        dialog.showMiddle = true
        // The row's conversation is fetched at long-press time and handed to the listener with its
        // position, so the confirm acts on the item the user pressed.
        dialog.setOnConfirmClickListener(ConversationDeleteListener(this, position, conversationListLayout.getItem(position)))
        dialog.show(childFragmentManager, "conversation_delete")
        return true
    }

    open fun onItemClick(view: View?, position: Int) {
    }

    /**
     * This works only while the fragment has a view, because requireView throws before
     * onCreateView returns or after the view is destroyed.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initListener()
        conversationListLayout.loadDefaultData()
        LiveDataBus.get().with("message_change").observe(viewLifecycleOwner, ActivityEventObserver(this, 3))
        LiveDataBus.get().with("group_change").observe(viewLifecycleOwner, ActivityEventObserver(this, 3))
    }

    companion object {
        @JvmStatic
        fun onEaseEvent(handler: ChatEventHandler, event: EaseEvent?) {
            // Any message or group change reloads the whole list, and the event itself is not
            // inspected.
            handler.conversationListLayout.loadDefaultData()
        }
    }
}
