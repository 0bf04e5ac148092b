/*
 * Shows the message groups in a list and opens the message center for a tapped group. Each
 * onResume clears the view model's message and starts a Retrofit request through
 * MsgGroupViewModelGetMessageGroup. On success, that request sets the view model's groups
 * LiveData, and the observer set up in initData copies the groups into the adapter. msgAdapter and
 * lRecyclerAdapter are lateinit, so initView must run before setListener and before the observer
 * receives any data.
 */
package com.caldenex.child.module.msg

import androidx.lifecycle.viewModelScope
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.base.MVVMActivity
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.msg.MsgGroup
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import app.databinding.AbstractBaseBinding
import app.events.MainViewModel2
import log.Logger
import app.message.MsgGroupAdapter
import app.message.MsgViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ViewUtils

class MsgGroupActivity : MVVMActivity<AbstractBaseBinding>() {

    private val viewModelLazy = viewModel<MsgViewModel>()

    override fun getViewModel(): MainViewModel2 { return this.msgGroupViewModel }


    override fun initData() {
        msgGroupViewModel.groups.observe(this) {
            msgAdapter.replaceData(it)
            // The list is drawn through the wrapper adapter, so the wrapper is the one notified
            // after the inner adapter's data is replaced.
            lRecyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // Starts from the empty msgGroups list; rows appear only after the first successful load.
        msgAdapter = MsgGroupAdapter(msgGroups)
        lRecyclerAdapter = AdapterWrapper(msgAdapter)
        ViewUtils.setupRecyclerView(findViewById<LRecyclerView>(R.id.msgList), this, lRecyclerAdapter, false)
        findViewById<LRecyclerView>(R.id.msgList).setPullRefreshEnabled(false)

    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.titleBar).setBackListener { finish() }
        // position indexes msgAdapter.dataList, and the tapped group's tmplGroupIden and
        // tmplGroupName are passed as name/value pairs.
        msgAdapter.itemClickListener = { _, position ->
            Logger.startActivity(this, MsgCenterActivity::class.java, arrayOf(
                Pair("tmplGroupIden", msgAdapter.dataList[position].tmplGroupIden),
                Pair("tmplGroupName", msgAdapter.dataList[position].tmplGroupName)))
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = msgGroupViewModel
        viewModel.clearMessage()
        // Reload the message groups every time the screen comes back
        viewModel.viewModelScope.retrofit<List<MsgGroup>> { MsgGroupViewModelGetMessageGroup(viewModel).invoke(this) }
    }

    override fun getLayoutId() = R.layout.activity_msg_center_group
    override fun getVariableId() = 22
    override fun isTitleBarEnabled() = true
    val isBackEnabled get() = true


    lateinit var lRecyclerAdapter: AdapterWrapper

    lateinit var msgAdapter: MsgGroupAdapter

    val msgGroups = ArrayList<MsgGroup>()

    private val msgGroupViewModel get(): MsgViewModel = viewModelLazy.value

}
