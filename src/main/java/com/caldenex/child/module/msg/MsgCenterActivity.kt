/*
 * Shows one message group's messages in a paged list, reading the group id and name from the
 * launching intent and asking MsgCenterViewModel for pages. Three LiveData streams drive the view:
 * fetched pages are appended (or swapped in after a new intent), a load-state code stops whichever
 * spinner was active, and the has-next-page flag switches the list's no-more state. Tapping a row
 * marks that message read both on the server and locally, then opens it in a dialog.
 */
package com.caldenex.child.module.msg

import app.binding.BindingAdapters
import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.action.ActivityActionHandler
import app.action.SecondaryActionHandler
import app.bloodsugar.PolicyAdapter
import app.databinding.MsgCenterBindingBase
import app.events.MainViewModel2
import app.message.MessageDialogFragment
import handler.PictureItemClickHandler
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.event.EventMsg
import com.caldenex.child.entity.msg.Message
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import app.ui2.setVisible
import app.ui2.setupRecyclerView as setup
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus

class MsgCenterActivity : MVVMActivity<MsgCenterBindingBase>() {

    companion object {
        const val RESET_CODE: Int = 0
    }

    lateinit var recyclerAdapter: AdapterWrapper
    lateinit var msgAdapter: PolicyAdapter

    /**
     * Set by onNewIntent so the next delivered list replaces the shown rows instead of being
     * appended; the observer clears it after one use.
     */
    var isNewIntent = false

    private val msgViewModelLazy: MsgCenterViewModel by viewModel()

    var groupIden: String? = ""
    var groupName: String? = ""

    override fun initData() {
        // Both extras are force-unwrapped below, so launching without tmplGroupIden or
        // tmplGroupName throws.
        groupIden = intent?.getStringExtra("tmplGroupIden")
        groupName = intent?.getStringExtra("tmplGroupName")
        findViewById<TopTitleBarOrImg>(R.id.titleBar).setTitle(groupName!!)
        getMsgViewModel().getMessageList(groupIden!!)
        getMsgViewModel().messageListLiveData.observe(this) {
            if (isNewIntent) {
                msgAdapter.replaceData(it) //new intent，直接替换
                isNewIntent = false
            } else {
                // An empty page means nothing remains, so the list is switched to its no-more
                // state before the empty page is appended.
                if (it.isEmpty()) findViewById<LRecyclerView>(R.id.msgList).setNoMore(true)
                msgAdapter.addData(it)
            }
            recyclerAdapter.notifyDataSetChanged()
            // The empty view is visible exactly when messageList holds no rows at this point.
            findViewById<View>(R.id.emptyView).setVisible(messageList.isEmpty())
        }

        getMsgViewModel().loadStateLiveData.observe(this) {
            // Codes come from MsgCenterViewModel: 0 after the first page, 1 after a load-more
            // page, 2 after a refresh or any failed list request; other values do nothing.
            when (it) {
                0 -> hideLoading()
                1 -> findViewById<LRecyclerView>(R.id.msgList).refreshComplete(0)
                2 -> findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setRefreshing(false)
                else -> {
                }
            }
        }

        getMsgViewModel().hasNextPageLiveData.observe(this) {
            findViewById<LRecyclerView>(R.id.msgList).setNoMore(!it)
        }
    }

    override fun initView() {
        msgAdapter = PolicyAdapter(this.messageList, 2)
        recyclerAdapter = AdapterWrapper(msgAdapter)
        findViewById<LRecyclerView>(R.id.msgList).setup(this, recyclerAdapter!!, true)
        // Pull-to-refresh on the list is off and loading more at its end is on, leaving top
        // refresh to the SwipeRefreshLayout.
        findViewById<LRecyclerView>(R.id.msgList).setPullRefreshEnabled(false)
        findViewById<LRecyclerView>(R.id.msgList).setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(findViewById<SwipeRefreshLayout>(R.id.swipeRefresh))
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.titleBar).setBackListener {
            finish()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(SecondaryActionHandler(this, 4))
        findViewById<LRecyclerView>(R.id.msgList).setOnLoadMoreListener(ActivityActionHandler(this, 1))
        recyclerAdapter!!.setOnItemClickListener(PictureItemClickHandler(this, 3))
    }

    fun onLoadMore() {
        getMsgViewModel().loadMore(groupIden!!)
    }

    fun onItemClick(position: Int) {
        // The read flag is sent to the server and set on the local item at once, without waiting
        // for a reply, so the row shows as read even if the request fails.
        getMsgViewModel().changeMsgState(messageList.get(position).msgId)
        val messageDialogFragment = MessageDialogFragment(messageList.get(position))
        // Back press and outside taps cannot dismiss this dialog.
        messageDialogFragment.isCancelable = false
        messageDialogFragment.show(supportFragmentManager, "msg")
        messageList.get(position).state = 1 //改变列表item的状态：未读->已读
        recyclerAdapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, so subscribers receive RESET_CODE (0) each time this
        // screen is destroyed.
        EventBus.getDefault().post(EventMsg(RESET_CODE))
        super.onDestroy()
    }

    val messageList: ArrayList<Message> = ArrayList()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Must be set before refresh so the list that arrives replaces the old group's rows
        // instead of being added after them.
        isNewIntent = true
        groupIden = intent?.getStringExtra("tmplGroupIden")
        groupName = intent?.getStringExtra("tmplGroupName")
        findViewById<TopTitleBarOrImg>(R.id.titleBar).setTitle(groupName!!)
        getMsgViewModel().refresh(groupIden!!)
    }

    override fun getLayoutId(): Int = R.layout.activity_msg_center
    override fun getVariableId(): Int = 21
    val isSwipeEnabled: Boolean
        get() = true
    val isBindingEnabled: Boolean
        get() = true
    override fun getViewModel(): MainViewModel2 = getMsgViewModel()
    fun getMsgViewModel(): MsgCenterViewModel {
        return msgViewModelLazy
    }

}
