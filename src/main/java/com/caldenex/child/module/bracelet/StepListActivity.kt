/*
 * Shows a paged list of step-count records for a stored user id, ten records per request. initView
 * builds the adapters, sets the update-time label from the launching intent and attaches listener
 * objects to the refresh and load-more gestures, and initData reads the user id, sets the title
 * bar and requests the first page. getListData and onReload share pageIndex and items: each
 * request pre-increments pageIndex, a page-1 success replaces the list, later pages append, and a
 * failure steps pageIndex back.
 */
package com.caldenex.child.module.bracelet

import app.ui.DispatchingListener
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BindingAdapters
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bracelet.StepsCountItem
import com.caldenex.child.entity.bracelet.StepsCountList
import com.caldenex.child.widget.TopTitleBarOrImg
import app.picture.ActionListener
import app.net.ssl.RetrofitClient
import app.image.DateUtils
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.network2.HealthDataService
import app.bracelet.StepsCountAdapter

class StepListActivity : BaseActivity() {

    @JvmField var pageIndex = INITIAL_PAGE

    /**
     * Records gathered across all loaded pages; handed to mDataAdapter in initView.
     */
    val items: ArrayList<StepsCountItem> = ArrayList()

    lateinit var mDataAdapter: StepsCountAdapter

    lateinit var mAdapter: LRecyclerViewAdapter

    var userId = ""

    private val recyclerView: LuRecyclerView
        get() = findViewById(R.id.recyclerView)

    private val swipeRefresh: SwipeRefreshLayout
        get() = findViewById(R.id.swipeRefresh)

    private val tvUpdateTime: TextView
        get() = findViewById(R.id.tvUpdateTime)

    override fun getLayoutId(): Int = R.layout.activity_health_step_list

    fun isStatusLayoutEnabled(): Boolean {
        return true
    }

    override fun initData() {
        //获取历史数据使用
        userId = DateUtils.sp.getString("iotUserId", "")!!
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setTitle("步数记录")
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setBackListener { finish() }

        getListData()
    }

    override fun initView() {
        setCustomDensity()
        mDataAdapter = StepsCountAdapter(this, items)
        mAdapter = LRecyclerViewAdapter(mDataAdapter)

        BindingAdapters.setupLuRecyclerView(recyclerView, this, mAdapter)
        recyclerView.setLoadMoreEnabled(true)

        BindingAdapters.styleSwipeRefresh(swipeRefresh)
        swipeRefresh.setOnRefreshListener(DispatchingListener(this, 3))
        recyclerView.setOnLoadMoreListener(ActionListener(this, 1))
        // Set once from the intent's "time" extra; getListData never changes it.
        tvUpdateTime.text = "数据更新时间：" + intent.getStringExtra("time")

    }

    /**
     * 获取步数记录
     */
    fun getListData() {
        // Local to one call; onFail sets it so onComplete does not put the empty state over the
        // error state.
        var failed = false
        retrofit<StepsCountList> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                      .getStepsCountList(userId, ++pageIndex, 10)
            onSuccess {
                // Page 1 means a first load or a reload, so earlier records are dropped.
                if (pageIndex <= 1) {
                    items.clear()
                }
                items.addAll(it.list)
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                // Turns load-more off once the server reports no next page.
                recyclerView.setNoMore(!it.hasNextPage)

            }
            onComplete {
                swipeRefresh.isRefreshing = false
                // Judged from the adapter's data, so a failed load-more keeps earlier pages
                // visible.
                if (mDataAdapter.dataList.isEmpty()) {

                    if (!failed) showEmpty()
                } else {
                    showContent()
                }
                dismissLoading()
            }

            onFail { _, _ ->
                failed = true
                // Undoes the increment so a retry asks for the same page; a failed page 2 leaves
                // pageIndex at 1.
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
