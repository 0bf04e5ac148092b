package chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.caldenex.child.R
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout

/**
 * 会话列表页的基类：加载 getLayoutId() 布局，其中的 EaseConversationListLayout（id list_conversation）
 * 列出聊天客户端的会话；点击条目交给 onItemClick，收到消息变化事件（onEaseEvent）时重新加载。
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
    }

    open fun onItemClick(view: View?, position: Int) {
    }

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
    }

    companion object {
        @JvmStatic
        fun onEaseEvent(handler: ChatEventHandler, event: EaseEvent?) {
            handler.conversationListLayout.loadDefaultData()
        }
    }
}
