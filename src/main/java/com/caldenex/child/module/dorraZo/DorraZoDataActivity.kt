/*
 * Shows a paged list of WechatDorraZoVo records fetched for the stored iotUserId, ten per request,
 * in a load-more recycler with swipe refresh. Both initView and refreshData start from page
 * counter 0 and call loadDorraZoList. That method pre-increments pageIndex, so the first request
 * asks for page 1, and it rolls the counter back when a request fails. Results are flattened into
 * dorraZoItems, which the wrapped adapter pair displays, and onComplete then picks the empty or
 * content state.
 */
package com.caldenex.child.module.dorraZo

import app.binding.BindingAdapters
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.dorraZo.DorraZoListEntity
import com.caldenex.child.entity.dorraZo.WechatDorraZoVo

import app.action.ActivityActionHandler
import app.action.SecondaryActionHandler
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as LoadMoreAdapter
import app.image.DateUtils.Companion.sp
import app.dorrazo.adapter.WechatDorraZoAdapter

import kotlinx.android.synthetic.main.activity_uric_acid_data.*

class DorraZoDataActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_uric_acid_data
    private val dorraZoItems = arrayListOf<WechatDorraZoVo>()
    private lateinit var mDataAdapter: WechatDorraZoAdapter
    private lateinit var mAdapter: LoadMoreAdapter
    // Number of the last page requested; 0 means none yet, so the next load asks for page 1.
    var pageIndex = 0
    override fun initView() {
        // Throws if the preference returns null; with no stored id the empty default is used, and
        // the request goes out with an empty userId.
        userId = sp.getString("iotUserId", "")!!
        mDataAdapter = WechatDorraZoAdapter(this, dorraZoItems)
        // The recycler gets this wrapper, so data changes are announced on mAdapter rather than on
        // mDataAdapter.
        mAdapter = LoadMoreAdapter(mDataAdapter)
        BindingAdapters.setupLuRecyclerView(recyclerView, this, mAdapter)
        recyclerView.setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(swipeRefresh)
        showLoading()
        loadDorraZoList()
    }

    override fun initData() {

    }

    override fun refreshData() {
        // Reset so that the pre-increment fetches page 1 and onSuccess clears the old items before
        // adding new ones.
        pageIndex = 0
        showLoading()
        loadDorraZoList()
    }


    override fun setListeners() {
        topTitleBar.setBackListener { finish() }
        swipeRefresh.setOnRefreshListener(SecondaryActionHandler(this, 2))

        recyclerView.setOnLoadMoreListener(ActivityActionHandler(this, 6))
    }

    private var userId = ""
    fun loadDorraZoList() {
        // Read by onComplete so that an empty list after a failure does not show the empty view
        // over the error view.
        var failed = false
        retrofit<DorraZoListEntity> {
            api = RetrofitClient.createService(HealthDataService::class.java).getDorraZoList(userId, ++pageIndex, 10)
            onSuccess {
                // Page 1 replaces the list and later pages append. Each entry's wechatDorraZoVo
                // items are flattened in.
                if (pageIndex == 1) dorraZoItems.clear()
                it.list.forEach { data ->
                    data.wechatDorraZoVo.forEach { acidVo ->
                        dorraZoItems.add(acidVo)
                    }
                }
                // Passes the count of outer entries, not the number of flattened items that were
                // added.
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                recyclerView.setNoMore(!it.hasNextPage)
            }
            onComplete {
                swipeRefresh.isRefreshing = false
                // Example: if page 1 fails with nothing loaded, the list is empty and failed is
                // true, so neither view call replaces showError.
                if (mDataAdapter.dataList.isEmpty()) { if (!failed) showEmpty() } else showContent()
            }
            onFail { msg, errorCode ->
                failed = true
                // Undo the pre-increment so the next load requests the same page again.
                pageIndex--
                showError()
            }

        }
    }

}
