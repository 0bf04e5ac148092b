/*
 * Shows a paged list of Caring entries. A tapped entry can be returned to the caller, and an entry
 * can be deleted after a confirmation dialog. initView wires the adapters, setListener attaches
 * the handlers, and onStart resets paging and loads the first page through getCaringData. Later
 * pages reuse getCaringData through the shared pageIndex counter. A deletion removes the entry
 * locally before the server call, then posts an EventCaring on success or reinserts the entry on
 * failure.
 */
package com.caldenex.child.module.mine.caring

import app.binding.BindingAdapters
import android.content.Intent
import app.action.ViewActionHandler
import app.caring.CaringAdapter
import app.dialog.MessageDialogFragment
import log.Logger
import app.net.ssl.RetrofitClient
import app.network2.UserService
import app.picture.ActionListener
import app.picture.DialogClickListener
import app.ui2.setVisible as justify
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.Caring
import com.caldenex.child.entity.IotUserList
import com.caldenex.child.entity.event.EventCaring
import kotlinx.android.synthetic.main.activity_caring_setting.*
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus

class CaringActivity : BaseActivity() {
    private lateinit var mCaringAdapter: CaringAdapter
    private val mCaringList = ArrayList<Caring>()
    private lateinit var mAdapter: LRecyclerViewAdapter
    /**
     * Holds the last page requested. getCaringData raises it before each request, so START_PAGE
     * itself is never sent as a page number.
     */
    @JvmField var pageIndex = START_PAGE

    override fun initView() {
        //初始化列表
        mCaringAdapter = CaringAdapter(mCaringList)
        mAdapter = LRecyclerViewAdapter(mCaringAdapter)
        BindingAdapters.setupLuRecyclerView(caringList, this, mAdapter)
        caringList.setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(swipeRefresh)
    }

    override fun initData() {

    }

    override fun setListener() {
        titleBar.setBackListener { finish() }

        btnAdd.setOnClickListener(
            DialogClickListener(this, 4)
        )
        mCaringAdapter.onActionClick = { position ->
            swipeDelete(position)
        }
        // Returns the tapped entry's relTypeId under "iotUserId" as an OK result and closes the
        // screen.
        mCaringAdapter.onDeleteClick = { position ->
            //把选中的id返回
            val caring = mCaringList[position]
            val intent = Intent()
            intent.putExtra("iotUserId", caring.relTypeId)
            setResult(RESULT_OK, intent)
            finish()
        }

        swipeRefresh.setOnRefreshListener(
            ActionListener(this, 6)
        )

        caringList.setOnLoadMoreListener(
            ViewActionHandler(this, 7)
        )
    }

    override fun onStart() {
        super.onStart()
        // Resetting here makes every return to the screen reload from the first page instead of
        // appending to what is already shown.
        pageIndex = START_PAGE
        getCaringData()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("----------------")
    }

    fun getCaringData() {
        stateView?.showLoading()
        var failed = false
        retrofit<IotUserList> {
            // Incremented while the call is built: from 0 the first request asks for page 1, and
            // the next load-more asks for page 2.
            pageIndex++
            api = RetrofitClient.createService(UserService::class.java).getKinIotUserList(pageIndex)
            onSuccess { result ->
                if (pageIndex <= 1) {
                    mCaringAdapter.dataList.clear()
                }
                mCaringAdapter.dataList.addAll(result.list)
                caringList.refreshComplete(result.list.size)
                mAdapter.notifyDataSetChanged()
                // Driven by hasNextPage, so load-more stops once the last page has arrived.
                caringList.setNoMore(!result.hasNextPage)
            }
            onComplete {
                swipeRefresh.isRefreshing = false
                // Runs after success or failure, so the empty or content view reflects whatever
                // data is held at that point; a failure with no data keeps its error view.
                if (mCaringAdapter.dataList.isEmpty()) {
                    // failed belongs to this one call, so an empty list after a failed request
                    // keeps the error view rather than switching to the empty view.
                    if (!failed) showEmpty()
                } else {
                    showContent()
                }
            }
            onFail { msg, _ ->
                failed = true
                // Rolls back the earlier increment. For example, a failure on page 2 returns the
                // counter to 1, so the next attempt asks for page 2 again.
                pageIndex--
                showError()
            }
        }
    }

    private fun swipeDelete(position: Int) {
        MessageDialogFragment(
            resources.getString(R.string.str_caring_delete_prompt),
            resources.getString(R.string.str_caring_btn_sure),
            {
            },
            {
                //删除
                showLoading()
                // Removed before the server replies. The position is kept so onFail can put the
                // same entry back at its old index.
                val caring = mCaringList.removeAt(position)
                retrofit<Boolean> {
                    api = RetrofitClient.createService(UserService::class.java)
                        .deleteKinIotUser(caring.relTypeId)
                    onSuccess {
                        hideLoading()
                        mAdapter.notifyDataSetChanged()
                        // Passes whether the list is now empty to emptyView.justify.
                        emptyView.justify(mCaringList.isEmpty())
                        //发送删除事件
                        EventBus.getDefault().post(EventCaring(1, caring.relTypeId))
                    }
                    onFail { _, _ ->
                        mCaringList.add(position, caring)
                        hideLoading()
                    }
                }
            }
        ).apply {
            // The dialog can be closed only through its buttons, so the delete step runs only from
            // an explicit choice.
            isCancelable = false
            show(
                this@CaringActivity.supportFragmentManager,
                "confirm"
            )
        }
    }

    fun isSwipeRefreshEnabled(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_caring_setting

    override fun hasTitleBar(): Boolean  = true


    companion object {
        const val START_PAGE = 0
    }
}
