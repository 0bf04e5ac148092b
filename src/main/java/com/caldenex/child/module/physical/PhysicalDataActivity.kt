/*
 * Shows a paged list of physical examination records for the user id stored under "iotUserId".
 * Each getPhysicalData call advances pageIndex and fetches the next page of ten. Refresh resets
 * the index before calling it, while load-more just calls it again. The returned groups are
 * flattened into physicalList, which the wrapped adapter displays.
 */
package com.caldenex.child.module.physical

import androidx.collection.d_2
import app.action.SecondaryActionHandler
import app.network2.HealthDataService
import app.binding.BindingAdapters
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.dao.PhysicalExceptionDbHelper
import com.caldenex.child.entity.physical.PhysicalEntity
import app.net.ssl.RetrofitClient
import kotlinx.android.synthetic.main.activity_physical_data.*
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.image.DateUtils as SharePreferenceUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * 体检数据列表页面
 */
class PhysicalDataActivity : BaseActivity() {

    companion object {
        /**
         * Zero, not one, because getPhysicalData increments pageIndex before sending it, so the
         * first request asks for page 1.
         */
        private const val DEFAULT_PAGE_INDEX = 0
    }

    // ========== 数据成员 ==========
    private val physicalList = mutableListOf<PhysicalEntity>()
    @JvmField var pageIndex = DEFAULT_PAGE_INDEX
    private var userId: String = ""

    lateinit var mDataAdapter: PhysicalAdapter

    private lateinit var mAdapter: LRecyclerViewAdapter

    override fun getLayoutId(): Int = R.layout.activity_physical_data

    override fun hasTitleBar(): Boolean = true

    override fun initData() {
        stateView?.showLoading()
        getPhysicalData()
        // Paired with closeDb in onDestroy, so the helper stays open while the page lives.
        PhysicalExceptionDbHelper.init(d_2.userId())
    }

    override fun refreshData() {
        pageIndex = DEFAULT_PAGE_INDEX
        getPhysicalData()
    }

    override fun initView() {
        // getPhysicalData sends this id, so it must be read before the first request.
        userId = SharePreferenceUtils.sp.getString("iotUserId", "")!!
        mDataAdapter = PhysicalAdapter(this@PhysicalDataActivity, physicalList)
        mAdapter = LRecyclerViewAdapter(mDataAdapter)
        BindingAdapters.setupLuRecyclerView(recyclerView, this@PhysicalDataActivity, mAdapter)
        recyclerView.setLoadMoreEnabled(true)
        BindingAdapters.styleSwipeRefresh(swipeRefresh)
    }

    override fun setListener() {
        topTitleBarOrImg.setBackListener {
            finish()
        }

        swipeRefresh.setOnRefreshListener { refreshData() }
        recyclerView.setOnLoadMoreListener { getPhysicalData() }
        mAdapter.setOnItemClickListener(SecondaryActionHandler(this, 5))
    }

    override fun onDestroy() {
        super.onDestroy()
        PhysicalExceptionDbHelper.closeDb()
    }

    /**
     * 获取体检列表数据
     */
    fun getPhysicalData() {
        // Set only by onFail, so onComplete does not replace the error view with the empty view.
        var failed = false
        retrofit {
            api =
                RetrofitClient.createService(HealthDataService::class.java)
                    .getHealthExaminationList(userId, ++pageIndex, 10)
            onSuccess {
                // Page 1 means a first load or a refresh, so old entries are dropped before the
                // new ones are appended.
                if (pageIndex <= 1) {
                    physicalList.clear()
                }
                it.list.forEach { dsListBean ->
                    dsListBean.kinHealthExaminationListVoList.forEach {
                        val checkDate = dsListBean.checkDate
                        val dataFormat = SimpleDateFormat("yyyy年MM月dd日")
                        dataFormat.timeZone = TimeZone.getTimeZone("GMT+8")
                        // Every entry in a group gets the group's date string, parsed with the
                        // year-month-day pattern in GMT+8 into epoch milliseconds.
                        it.checkDate = dataFormat.parse(checkDate).time
                        physicalList.add(it.format())
                    }
                }
                // Passes the number of groups on this page, not the number of flattened entries.
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                recyclerView.setNoMore(!it.hasNextPage)
            }
            onComplete {
                swipeRefresh.setRefreshing(false)
                if (mDataAdapter.dataList.isEmpty()) {
                    if (!failed) showEmpty()

                } else {
                    showContent()
                }
                dismissLoadingDialog()
            }
            onFail { msg, code ->
                failed = true
                // Undoes the increment made before the request; for example, a failed page 3
                // leaves pageIndex at 2, so the next load asks for page 3 again.
                pageIndex--
                showError()
            }
        }
    }

}
