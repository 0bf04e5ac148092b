/*
 * Lists the user's urine test records page by page through UrineTestViewModel, whose LiveData
 * results the activity observes. Every reload (the first load, pull-to-refresh or a picked date)
 * resets page to defaultPageIndex, so the result observer replaces the list; any other page is
 * appended. The title bar's right button asks for dates with records and shows them in
 * SelectDateDialog. Both the chosen date and the date the server reports become selectedDate for
 * later requests.
 */
package com.caldenex.child.module.urineTest

import app.databinding.UrineTestBinding
import app.events.MainViewModel2
import app.image.DateUtils
import app.ui.DispatchingListener
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.urineTest.UrineTestItemEntity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 尿常规记录列表（首页"尿常规"入口，layout activity_main_urinetest）：按日期分页，右上角按有记录的日期筛选。
 * 加载更多由 DispatchingListener 处理。
 */
class UrineTestActivity : BaseMVVMActivity<UrineTestBinding>() {

    val urineViewModel: UrineTestViewModel by viewModel()

    val items = ArrayList<UrineTestItemEntity>()
    lateinit var dataAdapter: UrineTestAdapter
    lateinit var adapter: LRecyclerViewAdapter

    @JvmField var userId: String = ""
    @JvmField var selectedDate: String = ""
    /**
     * This is the page of the last request. The result observer compares it with defaultPageIndex
     * to decide between replacing and appending.
     */
    @JvmField var page: Int = defaultPageIndex

    override fun getLayoutId(): Int = R.layout.activity_main_urinetest

    override fun getVariableId(): Int = 19

    override fun getViewModel(): MainViewModel2 = urineViewModel

    override fun initView() {
        dataAdapter = UrineTestAdapter(items)
        adapter = LRecyclerViewAdapter(dataAdapter)
        app.binding.BindingAdapters.setupLuRecyclerView(findViewById(R.id.recyclerView), this, adapter)
        // The list's own pull refresh is off because refreshLayout handles pulling; the list only
        // loads more.
        findViewById<LuRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(false)
        findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(true)
    }

    override fun initData() {
        // A missing key gives an empty id; the !! only fails if null is stored.
        userId = DateUtils.sp.getString("iotUserId", "")!!
        // The first load uses page 1 and selectedDate as it stands, initially empty.
        urineViewModel.getUrineTestData(userId, selectedDate, page)
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setRightClickListener {
            // 近 90 天（含今天）有记录的日期
            val calendar = Calendar.getInstance()
            // Going back 89 days and clearing the time fields starts the range at midnight 89 days
            // ago, so together with today it spans 90 calendar days. Both ends are sent as epoch
            // milliseconds in text.
            calendar.add(Calendar.DAY_OF_MONTH, -(90 - 1))
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            urineViewModel.getMoreDates(userId, calendar.timeInMillis.toString(), System.currentTimeMillis().toString())
        }
        dataBinding.refreshLayout.setOnRefreshListener {
            page = defaultPageIndex
            urineViewModel.getUrineTestData(userId, selectedDate, page)
        }
        findViewById<LuRecyclerView>(R.id.recyclerView).setOnLoadMoreListener(DispatchingListener(this, 6))

        urineViewModel.selectedDate.observe(this) {
            // 服务端返回的日期作为后续翻页的查询日期
            if (it.isNotEmpty()) {
                // The server's date text is parsed in the device time zone to epoch milliseconds.
                // Text in any other form makes parse throw.
                selectedDate = SimpleDateFormat("yyyy年MM月dd日").parse(it)!!.time.toString()
            }
        }
        urineViewModel.urineTestData.observe(this) { data ->
            if (data.resultList.isEmpty()) {
                showToast(resources.getString(R.string.database_no_measurement_data))
            }
            // A first-page result replaces the list; any later page is appended to it.
            if (page == defaultPageIndex) {
                items.clear()
            }
            items.addAll(data.resultList)
            findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(data.resultList.size)
            adapter.notifyDataSetChanged()
            // Loading more stops once pageNo reaches pages: page 3 of 3 stops it, while page 2 of
            // 3 keeps it on.
            findViewById<LuRecyclerView>(R.id.recyclerView).setNoMore(data.pageNo >= data.pages)
        }
        urineViewModel.moreDates.observe(this) { dates ->
            val dialog = SelectDateDialog()
            dialog.setData(dates)
            dialog.show(supportFragmentManager, "SelectDateDialog")
            // The picked value replaces selectedDate as the dialog hands it over, and loading
            // restarts from page 1.
            dialog.listener = {
                selectedDate = it
                page = defaultPageIndex
                urineViewModel.getUrineTestData(userId, selectedDate, page)
            }
        }
    }

    companion object {
        const val defaultPageIndex = 1
    }
}
