/*
 * Shows a paged list of heart-rate records for a user id read from stored preferences, with
 * pull-to-refresh and load-more. initView builds the adapters and wires both gestures, and
 * initData reads the user id, sets the title bar and requests the first page. getListData and
 * onReload share pageIndex and items: each request pre-increments pageIndex, a page-1 success
 * replaces the list, later pages append, and a failure steps pageIndex back.
 */
package com.caldenex.child.module.bracelet

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BindingAdapters
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bracelet.BraceletRateItem
import com.caldenex.child.entity.bracelet.BraceletRateList
import com.caldenex.child.widget.TopTitleBarOrImg
import app.net.ssl.RetrofitClient
import app.image.DateUtils
import app.bloodpressure.HealthRecordAdapter
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.network2.HealthDataService

class HeartRateListActivity : BaseActivity() {

    /**
     * Last page number requested; getListData increments it before each request, so 0 means the
     * next call asks for page 1.
     */
    var pageIndex = INITIAL_PAGE

    /**
     * Records gathered across all loaded pages; handed to mDataAdapter in initView.
     */
    val items: ArrayList<BraceletRateItem> = ArrayList()

    lateinit var mDataAdapter: HealthRecordAdapter

    lateinit var mAdapter: LRecyclerViewAdapter

    var userId = ""

    private val recyclerView: LuRecyclerView
        get() = findViewById(R.id.recyclerView)

    private val swipeRefresh: SwipeRefreshLayout
        get() = findViewById(R.id.swipeRefresh)

    private val tvUpdateTime: TextView
        get() = findViewById(R.id.tvUpdateTime)

    override fun getLayoutId(): Int = R.layout.activity_heart_rate_list

    fun isStatusLayoutEnabled(): Boolean {
        return true
    }

    override fun initData() {
        //获取历史数据使用
        userId = DateUtils.sp.getString("iotUserId", "")!!
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setTitle("心率测量记录")
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setBackListener { finish() }

        getListData()
    }

    override fun initView() {
        setCustomDensity()
        mDataAdapter = HealthRecordAdapter(this, items, 1)
        mAdapter = LRecyclerViewAdapter(mDataAdapter)

        BindingAdapters.setupLuRecyclerView(recyclerView, this, mAdapter)
        recyclerView.setLoadMoreEnabled(true)

        BindingAdapters.styleSwipeRefresh(swipeRefresh)
        swipeRefresh.setOnRefreshListener { onReload() }
        recyclerView.setOnLoadMoreListener { getListData() }

    }

    /**
     * 获取心率测量记录列表
     */
    fun getListData() {
        // Local to one call; onFail sets it so onComplete does not put the empty state over the
        // error state.
        var failed = false
        retrofit<BraceletRateList> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                      .getBraceletRate(userId, ++pageIndex, 10)
            onSuccess {
                // Page 1 means a first load or a reload, so earlier records are dropped; higher
                // pages append.
                if (pageIndex <= 1) {
                    items.clear()
                }
                items.addAll(it.list)
                if (items.isEmpty()) {
                    tvUpdateTime.text = "数据更新时间："
                } else {
                    // Index 0 is the first record of page 1 in server order.
                    tvUpdateTime.text = "数据更新时间：" + items[0].checkTime
                }
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                // Turns load-more off once the server reports no next page.
                recyclerView.setNoMore(!it.hasNextPage)
            }
            onComplete {
                swipeRefresh.isRefreshing = false
                // Chooses the status view from what the adapter holds, so a failed load-more still
                // shows earlier pages.
                if (mDataAdapter.dataList.isEmpty()) {
                    if (!failed) showEmpty()
                } else {
                    showContent()
                }
                dismissLoading()
            }

            onFail { _, _ ->
                failed = true
                // Undoes the increment so a retry asks for the same page; a failed page 3 leaves
                // pageIndex at 2.
                pageIndex--
                showError()
            }
        }
    }

    override fun onReload() {
        // Back to 0 so the next request asks page 1 and its success clears the old records.
        pageIndex = INITIAL_PAGE
        getListData()
    }

    companion object {

        const val INITIAL_PAGE = 0

    }
}
