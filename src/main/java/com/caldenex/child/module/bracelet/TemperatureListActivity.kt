/*
 * Shows a paged list of temperature records for the user ID read from stored preferences, with
 * pull-to-refresh and load-more. initView builds the adapter chain and listeners, and initData
 * then loads the first page. Each load increments pageNum before requesting it and then appends or
 * replaces the shared temperatureItems list. The success, complete and fail callbacks set the
 * update-time text, the no-more flag and the loading, empty, content or error view.
 */
package com.caldenex.child.module.bracelet

import app.binding.BindingAdapters
import app.bloodpressure.HealthAlertAdapter
import app.network2.HealthDataService
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bracelet.TemperatureItem
import com.caldenex.child.entity.bracelet.TemperatureList
import kotlinx.android.synthetic.main.layout_temperature_list_bracelet.*
import app.net.ssl.RetrofitClient
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.image.DateUtils as SpManager

class TemperatureListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var mDataAdapter: HealthAlertAdapter
    private val temperatureItems: ArrayList<TemperatureItem> = arrayListOf()
    /**
     * Holds the last page requested, not the next one, because getListData increments it before
     * sending the request.
     */
    private var pageNum = DEFAULT_INDEX
    private var userId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_temperature_list_bracelet
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    fun reload() {
        pageNum = DEFAULT_INDEX
        getListData()
    }

    override fun initData() {
        userId = SpManager.sp.getString("iotUserId", "")!!
        topTitleBarOrImg.setTitle("体温测量记录")
        topTitleBarOrImg.setBackListener {
            finish()
        }
        getListData()
    }

    override fun initView() {
        showLoading()
        // The inner adapter is kept in mDataAdapter so that onComplete can check its dataList for
        // emptiness, while mAdapter wraps it for the LRecyclerView.
        mAdapter = LRecyclerViewAdapter(HealthAlertAdapter(this,temperatureItems,1).also {
            mDataAdapter = it
        })
        BindingAdapters.setupRecyclerView(recyclerView, this, mAdapter)
        recyclerView.setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(swipeRefresh)
        // Resetting pageNum to 0 makes the next request ask for page 1, which clears the old items
        // on success.
        swipeRefresh.setOnRefreshListener {
            pageNum = DEFAULT_INDEX
            getListData()
        }
        recyclerView.setOnLoadMoreListener {
            getListData()
        }
    }

    private lateinit var mAdapter: LRecyclerViewAdapter

    fun getListData() {
        var failed = false
        retrofit<TemperatureList> {
            // The increment happens as the request is built. From 0, the first call asks for page
            // 1 with 10 items, and the next load-more asks for page 2.
            api = RetrofitClient.createService(HealthDataService::class.java).getTemperatureList(userId,++pageNum,10)

            onSuccess {
                // Page 1 replaces the list and any later page appends to it. The time label shows
                // the first item's createTime, which is the newest only if the server returns
                // records newest first.
                if(pageNum<=1){
                    temperatureItems.clear()
                }
                temperatureItems.addAll(it.list)
                if(temperatureItems.isEmpty()){
                    tvUpdateTime.text = "数据更新时间："
                }else{
                    tvUpdateTime.text = "数据更新时间：${temperatureItems[0].createTime}"
                }
                // Passes this page's count, not the total, to end the load-more state.
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                recyclerView.setNoMore(!it.hasNextPage)
            }

            onComplete {
                swipeRefresh.setRefreshing(false)
                // After a failure the error view set in onFail stays, instead of being replaced by
                // the empty view.
                if (mDataAdapter.dataList.isEmpty()) { if (!failed) showEmpty() }
                else showContent()
                hideLoading()
            }

            onFail {_,_->
                failed = true
                // Undoes the increment so that a retry asks for the same page again.
                pageNum--
                showError()
            }
        }
    }
}
