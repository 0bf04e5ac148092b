/*
 * Shows a paged list of blood lipid records for the user stored under "iotUserId", and opens a
 * detail screen for a tapped record. Every query goes through
 * bloodLipidViewModel.getBloodLipidData with userId, selectedDate and pageIndex. The
 * bloodLipidData observer uses pageIndex to decide whether a result replaces the list or is
 * appended to it. Tapping the title bar's right control asks the view model for the dates
 * available over a 90-day window, and the moreDates observer then opens a date dialog; a pick
 * there resets paging. setListener uses the lateinit adapter, so it relies on initView having
 * assigned it first.
 */
package com.caldenex.child.module.bloodLipid

import app.binding.BindingAdapters
import app.action.BloodLipidAdapter
import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.bloodLipid.BloodLipidEntity
import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import app.databinding.BloodLipidBinding
import app.events.MainViewModel2
import app.image.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.blood_lipid.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.setupRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper

class BloodLipidActivity : BaseMVVMActivity<BloodLipidBinding>() {

    val bloodLipidViewModel: BloodLipidViewModel by viewModel()
    val dataList: ArrayList<BloodLipidItemEntity> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_main_blood_lipid

    override fun getVariableId(): Int = 1

    override fun getViewModel(): MainViewModel2 =
        bloodLipidViewModel

    override fun initView() {

        BindingAdapters.styleSwipeRefresh(swipeRefresh)

        // dataAdapter is built on dataList, which the item click handler indexes by position to
        // pick the record it sends.
        dataAdapter = BloodLipidAdapter(dataList)
        adapter = AdapterWrapper(dataAdapter)
        recyclerView.setupRecyclerView(applicationContext, adapter, false)
        recyclerView.setPullRefreshEnabled(false)
        // Only load-more paging runs through the list; refreshing comes from swipeRefresh instead.
        recyclerView.setLoadMoreEnabled(true)

    }

    override fun initData() {
        // The !! fails only if getString returns null; with the "" default, a missing key gives an
        // empty userId.
        userId = DateUtils.sp.getString("iotUserId", "")!!

        prepareLoad()
        // First request: selectedDate is still empty and pageIndex is 1, so the result replaces
        // the list.
        bloodLipidViewModel.getBloodLipidData(userId, selectedDate,pageIndex)
    }

    override fun setListener() {
        topTitlebarOrImg.setBackListener {
            finish()
        }
        topTitlebarOrImg.setRightClickListener {
            //时间筛选
            val now = Date()
            val calendar = Calendar.getInstance()
            calendar.time = now
            // Going back 89 days and then to midnight makes the window cover 90 calendar days
            // including today; e.g. a tap at 15:00 on day 100 gives a start of 00:00 on day 11.
            calendar.add(Calendar.DAY_OF_MONTH, -(90 - 1))
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // Both bounds are sent as epoch milliseconds written as decimal strings.
            val start_time = calendar.time.time.toString()
            val end_time = System.currentTimeMillis().toString()
            bloodLipidViewModel.getMoreDates(userId, start_time, end_time)
        }
        swipeRefresh.setOnRefreshListener {
            // The spinner is cleared at once rather than on response, and pageIndex returns to 1
            // so the response replaces the list.
            swipeRefresh.isRefreshing = false
            pageIndex = 1
            bloodLipidViewModel.getBloodLipidData(userId, selectedDate, pageIndex)
        }
        adapter.setOnItemClickListener { _, position ->
            startActivity(
                Intent(this, BloodLipidDetailsActivity::class.java)
                    .putExtra("data", dataList[position])
            )
        }
        bloodLipidViewModel.dateText.observe(this) { it: String ->
            //筛选时间
            if (it.isEmpty()) {
                tvTime.visibility = View.GONE
            } else {
                // Text in this year-month-day pattern becomes epoch milliseconds for later
                // queries; text in any other form makes parse throw.
                val sdf = SimpleDateFormat("yyyy年MM月dd日")
                val date = sdf.parse(it)
                selectedDate = date.time.toString()
                tvTime.visibility = View.VISIBLE
            }
        }
        bloodLipidViewModel.bloodLipidData.observe(this) { data: BloodLipidEntity ->
            if (data.resultList.size == 0) {
                showToast(resources.getString(R.string.database_no_measurement_data))
            }
            // Page 1 (first load, pull refresh or a newly picked date) replaces the list; any
            // later page appends and ends the load-more spinner.
            if (pageIndex == 1) {
                dataAdapter.replaceData(data.resultList)
            } else {
                dataAdapter.addData(data.resultList)
                recyclerView.refreshComplete(10)
            }
            adapter.notifyDataSetChanged()
            // E.g. pageNo 3 with pages 3 stops further load-more calls.
            recyclerView.setNoMore(data.pageNo >= data.pages)
        }

        bloodLipidViewModel.moreDates.observe(this) { integerStringHashMap: HashMap<String, String> ->
            //时间筛选
            val location = Rect()
            tvTime.getGlobalVisibleRect(location)
            // This local shadows the selectedDate field, so the dialog listener writes the field
            // through this.
            val selectedDate = SelectDateDialog()
            // status receives tvTime's top edge in screen coordinates.
            selectedDate.status = location.top
            selectedDate.setData(integerStringHashMap)
            selectedDate.show(this@BloodLipidActivity.supportFragmentManager, "SelectDateDialog")
            selectedDate.listener = {
                resetList()
                this.selectedDate = it
                pageIndex = 1
                bloodLipidViewModel.getBloodLipidData(userId, this.selectedDate, pageIndex)

            }
        }
        recyclerView.setOnLoadMoreListener {
            // pageIndex is raised before the call so the response is appended rather than
            // replacing the list.
            pageIndex++
            bloodLipidViewModel.getBloodLipidData(userId, selectedDate, pageIndex)
        }


    }

    // 首次加载：显示刷新圈，直到 onComplete 把 loading 置回 false
    private fun prepareLoad() {
        bloodLipidViewModel.loading.value = true
    }

    // 换筛选日期前清空已显示的记录
    private fun resetList() {
        dataList.clear()
        adapter.notifyDataSetChanged()
    }

    lateinit var dataAdapter: BloodLipidAdapter
    lateinit var adapter: AdapterWrapper

    /**
     * Empty until a date is picked in the dialog or dateText supplies one, in which case it holds
     * epoch milliseconds as a string.
     */
    var selectedDate: String = ""

    var userId: String = ""

    companion object {
        const val  DEFAULT_INDEX = 0
    }

    /**
     * 1-based page number; while it is 1, the next result replaces the list.
     */
    var pageIndex: Int = 1
}
