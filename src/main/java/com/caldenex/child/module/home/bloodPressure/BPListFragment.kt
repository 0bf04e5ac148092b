/*
 * Shows a paged blood pressure history list that can be filtered by measurement place: all, home
 * or clinic. The shared page counter drives paging. Each request increments page before it is
 * sent. Refresh, retry and a filter change reset page to 0, so the next request loads page 1 and
 * replaces the list. A failed request steps page back by one. Each response holds dated groups,
 * and their entries are flattened into items, which the adapter shows.
 */
package com.caldenex.child.module.home.bloodPressure

import app.action.SecondaryActionHandler
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import util.ViewUtils
import app.bloodpressure.HealthRecordAdapter
import com.caldenex.base.base.launchRetrofit
import com.caldenex.child.R
import com.caldenex.child.entity.bloodPressure.BloodPressureListEntity
import com.caldenex.child.entity.bloodPressure.ListBloodPressureVo
import com.caldenex.base.base.BaseFragment
import kotlinx.android.synthetic.main.app_fragment_bp_history_list.*
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import app.image.DateUtils.Companion.sp
import app.binding.BindingAdapters
import java.text.SimpleDateFormat
import java.util.TimeZone

class BPListFragment: BaseFragment(){
    override fun getLayoutId()= R.layout.app_fragment_bp_history_list


    private lateinit var mDataAdapter: HealthRecordAdapter
    private lateinit var mAdapter : LRecyclerViewAdapter
    /**
     * Holds the number of the last page requested, so 0 means the next call fetches page 1.
     */
    @JvmField var page=0

    /**
     * Passed to the request unchanged as measurePlace.
     */
    @JvmField var filterIndex = 0 // 0: 全部, 1: 家测, 2: 门诊测
    /**
     * Passed to HealthRecordAdapter as its data, so rows change only after items is changed and
     * notifyDataSetChanged is called.
     */
    val items = ArrayList<ListBloodPressureVo>()
    private var iotUserId = ""

    override fun initView() {
        iotUserId = sp.getString("iotUserId", "")!!
        activity?.let { mDataAdapter = HealthRecordAdapter(it,items, 0) }
        mAdapter = LRecyclerViewAdapter(mDataAdapter)
        activity?.let { BindingAdapters.setupLuRecyclerView(recyclerView, it,mAdapter) }
        recyclerView.setLoadMoreEnabled(true)
        val swipeRefresh: SwipeRefreshLayout = this.swipeRefresh

        BindingAdapters.styleSwipeRefresh(swipeRefresh)
    }

    override fun needsStatusView()=true

    override fun onRetry() {
        page=0
        showLoading()
        getBloodPressureList(filterIndex)
    }

    override fun initData() {
        showLoading()
        getBloodPressureList(filterIndex)

    }

    override fun onViewReady() {
        // Setting page to 0 makes the request ask for page 1, which also clears the old rows in
        // onSuccess.
        swipeRefresh.setOnRefreshListener {
            page=0
            swipeRefresh.isRefreshing = true
            getBloodPressureList(filterIndex)
        }

       // Load-more leaves page as it is, so the call asks for the page after the last one that
       // loaded.
       recyclerView.setOnLoadMoreListener {
            getBloodPressureList(filterIndex)
        }
        mAdapter.setOnItemClickListener(SecondaryActionHandler(this, 3))

        ViewUtils.setClickListener(btnAll) {
            onFilterSelected(btnAll, listOf(btnFamily, btnClinic))
        }
        ViewUtils.setClickListener(btnFamily) {
            onFilterSelected(btnFamily, listOf(btnAll, btnClinic))
        }
        ViewUtils.setClickListener(btnClinic) {
            onFilterSelected(btnClinic, listOf(btnAll, btnFamily))
        }


    }


    fun getBloodPressureList(measurePlace: Int) {

        // Set in onFail and read in onComplete, so a failed load shows the error view instead of
        // the empty view.
        var failed = false
        launchRetrofit<BloodPressureListEntity>{
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getNewBloodPressureAvgList(iotUserId, ++page, 10, measurePlace)
            onSuccess {
                // Only the first page clears items, so the rows from a previous filter or an
                // earlier refresh are dropped, while later pages are appended.
                if (page <= 1) {
                    items.clear()
                }
                //为列表增加数据
                it.list.forEach {

                    it.bloodPressureAvgVoList.forEach {it1->
                        val dateStr=it.checkDate
                        // checkDate is parsed as yyyy年MM月dd日 in GMT+8, which gives midnight of
                        // that day in milliseconds; every entry in the group gets this value.
                        val sdf = SimpleDateFormat("yyyy年MM月dd日").apply { timeZone= TimeZone.getTimeZone("GMT+8") }
                        it1.checkDateCopy=sdf.parse(dateStr).time
                        items.add(it1)
                    }

                }

                // Receives the number of groups in this response, not the number of flattened
                // entries that were added.
                recyclerView.refreshComplete(it.list.size)
                mAdapter.notifyDataSetChanged()
                // Turns off further load-more when the response reports that there is no next
                // page.
                recyclerView.setNoMore(!it.hasNextPage)
            }

            onComplete {

                swipeRefresh.isRefreshing=false
                // Emptiness is checked on the adapter's own dataList.
                if (mDataAdapter.dataList.isEmpty()) {
                    if (!failed) showEmpty()
                } else {
                    showContent()
                }
            }
            onFail{ msg, code ->
                failed = true
                // Undoes the increment, so the next attempt asks for the same page again.
                page--
                showError()
            }
        }
    }


    /**
     * Marks the pressed button green on white text and resets the other two. It sets filterIndex
     * from the pressed button and reloads from page 1.
     */
    private fun onFilterSelected(selectedButton: Button, otherButtons: List<Button>) {
        selectedButton.setBackgroundColor(resources.getColor(R.color.green))
        selectedButton.setTextColor(resources.getColor(R.color.white))
        otherButtons.forEach { button ->
            button.setBackgroundColor(resources.getColor(R.color.white))
            button.setTextColor(resources.getColor(R.color.black))
        }

        when (selectedButton) {
            btnAll -> filterIndex = 0
            btnFamily -> filterIndex = 1
            btnClinic -> filterIndex = 2
        }

        page=0
        swipeRefresh.setRefreshing(true)
        getBloodPressureList( filterIndex)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
