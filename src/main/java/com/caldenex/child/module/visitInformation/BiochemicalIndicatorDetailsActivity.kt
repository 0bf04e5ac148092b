/*
 * Shows a paged list of biochemical indicator records for the user and indicator code passed in
 * the intent. getDataList handles every load: it advances pageNum before the request, replaces the
 * list on page 1, appends on later pages and steps pageNum back on failure. refreshData and
 * onResume reset pageNum to ZERO so the next load starts over. Swipe-to-refresh and load-more are
 * wired to handler objects in initView. Views are looked up once and kept in viewCache.
 */
package com.caldenex.child.module.visitInformation

import app.binding.BindingAdapters
import app.action.SecondaryActionHandler
import app.action.ViewActionHandler
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network2.HealthDataService
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.visitInfo.BiochemicalIndicatorDetailsDataEntity
import com.caldenex.child.entity.visitInfo.IndicatorItem
import com.caldenex.child.widget.TopTitleBarOrImg
import app.indicator.IndicatorListAdapter
import app.net.ssl.RetrofitClient
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

class BiochemicalIndicatorDetailsActivity : BaseActivity() {
    lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter

    lateinit var mAdapter: IndicatorListAdapter

    /**
     * Number of the last page requested; 0 means nothing has been loaded yet.
     */
    var pageNum = 0

    var viewCache = LinkedHashMap<Int, View>()

    /**
     * Backing rows for mAdapter; getDataList calls notifyDataSetChanged after every change to
     * them.
     */
    val indicatorItems = arrayListOf<IndicatorItem>()

    var iotUserId = ""

    var patientId = ""

    var code = ""

    override fun setListener() {
        (findCachedView(R.id.topTitleBar) as TopTitleBarOrImg).setBackListener {
            finish()
        }
    }

    override fun refreshData() {
        showLoading()
        pageNum = ZERO
        getDataList()
    }

    override fun initData() {
        // Missing extras become empty strings and are sent to the server as they are.
        iotUserId = intent.getStringExtra("iotUserId") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        code = intent.getStringExtra("code") ?: ""
        (findCachedView(R.id.topTitleBar) as TopTitleBarOrImg).setTitle((intent.getStringExtra("title") ?: ""))
        // Item callbacks need no handling on this screen
        mAdapter = IndicatorListAdapter(this, patientId, indicatorItems, code) { date, id, list -> }
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        (findCachedView(R.id.clientList) as LuRecyclerView).let { BindingAdapters.setupLuRecyclerView(it, this, mLRecyclerViewAdapter) }
        (findCachedView(R.id.clientList) as LuRecyclerView).setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh((findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    override fun initView() {
        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener(ViewActionHandler(this, 10))
        (findCachedView(R.id.clientList) as LuRecyclerView).setOnLoadMoreListener(SecondaryActionHandler(this, 7))
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, which also covers the first display after creation.
        pageNum = ZERO
        getDataList()
    }

    // Looks up a view by id and keeps it for later lookups
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // A missing view is not cached, so a later call looks it up again.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun getDataList() {
        retrofit<BiochemicalIndicatorDetailsDataEntity> {
            val activity = this@BiochemicalIndicatorDetailsActivity
            val service = RetrofitClient.createService(HealthDataService::class.java)
            // Because of the pre-increment, a reset pageNum of 0 requests page 1, and a load-more
            // after page 1 requests page 2, with 10 items per page.
            api = service.getBiochemicalCheckList(activity.code, ++activity.pageNum, 10, activity.iotUserId)
            onSuccess {
                // Page 1 replaces the rows, so a refresh drops the items from earlier pages.
                if (activity.pageNum == 1) {
                    activity.indicatorItems.clear()
                    activity.indicatorItems.addAll(it.list)
                } else {
                    activity.indicatorItems.addAll(it.list)
                }
                activity.mAdapter.notifyDataSetChanged()
                (activity.findCachedView(R.id.clientList) as LuRecyclerView).setNoMore(!it.hasNextPage)
                if (activity.indicatorItems.isEmpty()) {
                    activity.showEmpty()
                } else {
                    activity.showContent()
                }
            }
            onComplete {
                (activity.findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).setRefreshing(false)
            }
            onFail { msg, _ ->
                activity.pageNum--
                activity.showToast(msg)
                activity.showError()
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
