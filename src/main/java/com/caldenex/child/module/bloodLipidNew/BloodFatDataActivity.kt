/*
 * Shows blood lipid records in a paged list with pull-to-refresh and load-more. pageNum holds the
 * last page loaded, and loadDataList increments it before each request, so the first call asks for
 * page 1. On failure the increment is undone so the same page is requested again. Page 1 replaces
 * the list and later pages append to it, and hasNextPage decides whether load-more stays enabled.
 */
package com.caldenex.child.module.bloodLipidNew

import app.binding.BindingAdapters
import app.image.DateUtils
import app.lipid.BloodLipidAdapter
import app.network2.HealthDataService
import app.net.ssl.RetrofitClient
import app.ui.DispatchingListener
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bloodLipidNew.BloodLipid
import com.caldenex.child.entity.bloodLipidNew.BloodLipidListEntity
import kotlinx.android.synthetic.main.activity_blood_fat_data.*
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as WrapperAdapter

class BloodFatDataActivity : BaseActivity() {

  val dataList = arrayListOf<BloodLipid>()
  lateinit var mDataAdapter: BloodLipidAdapter
  lateinit var mAdapter: WrapperAdapter

  private var pageNum = INITIAL_VALUE
  private var iotUserId: String = ""

  companion object {
    const val INITIAL_VALUE = 0
  }

  /**
   * Resetting to 0 makes the next request fetch page 1, which also clears the old items.
   */
  fun loadFirstPage() {
    pageNum = INITIAL_VALUE
    showLoading()
    loadDataList()
  }

  override fun getLayoutId(): Int = R.layout.activity_blood_fat_data

  override fun initView() {

    // The empty-string default covers a missing key, but !! throws if the stored value is null.
    iotUserId = DateUtils.sp.getString("iotUserId", "")!!
    mDataAdapter = BloodLipidAdapter(this, dataList)
    mAdapter = WrapperAdapter(mDataAdapter)
    BindingAdapters.setupLuRecyclerView(recyclerView, this, mAdapter)
    recyclerView.setLoadMoreEnabled(true)
    BindingAdapters.styleSwipeRefresh(swipeRefresh)

    showLoading()
    loadDataList()

  }

  override fun setListeners() {
    topTitleBar.setBackListener { finish() }
    swipeRefresh.setOnRefreshListener { loadFirstPage() }
    recyclerView.setOnLoadMoreListener(DispatchingListener(this, 1))
  }

  override fun initData() {

  }

  fun loadDataList() {
    // This flag lets onComplete tell a failed request from an empty result, so the error view is
    // not replaced by the empty view.
    var failed = false
    retrofit<BloodLipidListEntity> {
      val service = RetrofitClient.createService(HealthDataService::class.java)
      api = service.getBloodLipidsList(iotUserId, ++pageNum, 10)
      onSuccess {

        // For example, loadFirstPage sets pageNum to 0, the request raises it to 1, and this
        // branch clears the stale items.
        if (pageNum == INITIAL_VALUE + 1) {
          dataList.clear()
        }
        dataList.addAll(it.list)
        recyclerView.refreshComplete(it.list.size)
        mAdapter.notifyDataSetChanged()
        if (it.hasNextPage) {
          recyclerView.setNoMore(false)
        } else {
          recyclerView.setNoMore(true)
        }

      }
      onFail { msg, code ->
        failed = true
        // This undoes the pre-increment; if page 3 fails, pageNum returns to 2 and the next load
        // asks for page 3 again.
        pageNum--
        showError()
      }
      onComplete {
        swipeRefresh.isRefreshing = false
        if (mDataAdapter.dataList.isEmpty()) {
          if (!failed) showEmpty()
        } else {
          showContent()
        }
      }
    }
  }

}
