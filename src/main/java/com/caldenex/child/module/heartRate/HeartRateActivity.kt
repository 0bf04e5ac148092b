/*
 * Works like the ECG list, but over heart-rate records with a generic row adapter. The refresh
 * listener is written inline here. The first request goes out with an empty date, and the date the
 * server reports back, through dateText, becomes the query date for later pages. The userId,
 * selectedDate and pageNum fields are public @JvmField state, shared with the DispatchingListener
 * that pages the list. A date chosen in the picker resets paging to the first page.
 */
package com.caldenex.child.module.heartRate

import app.databinding.AbstractHeartRateBinding
import app.events.MainViewModel2
import app.image.DateUtils
import app.ui.DispatchingListener
import app.ui.adapter.DataBoundAdapter
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 心率记录列表（layout activity_main_heart_rate）：按日期分页，右上角按有记录的日期筛选。
 * 加载更多由 DispatchingListener(5) 处理。
 */
class HeartRateActivity : BaseMVVMActivity<AbstractHeartRateBinding>() {

    val heartRateViewModel: HeartRateViewModel by viewModel()

    /**
     * Holds rows of any type for DataBoundAdapter. They are replaced when a first page arrives and
     * appended otherwise.
     */
    val items = ArrayList<Any>()
    lateinit var dataAdapter: DataBoundAdapter
    lateinit var adapter: LRecyclerViewAdapter

    @JvmField var userId: String = ""
    @JvmField var selectedDate: String = ""
    @JvmField var pageNum: Int = DEFAULT_INDEX

    override fun getLayoutId(): Int = R.layout.activity_main_heart_rate

    /**
     * 14 equals BR.heartRate among this app's binding ids.
     */
    override fun getVariableId(): Int = 14

    override fun getViewModel(): MainViewModel2 = heartRateViewModel

    override fun initView() {
        dataAdapter = DataBoundAdapter(items)
        adapter = LRecyclerViewAdapter(dataAdapter)
        app.binding.BindingAdapters.setupLuRecyclerView(findViewById(R.id.recyclerView), this, adapter)
        findViewById<LuRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(false)
        findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(true)
    }

    override fun initData() {
        // Read once here; refresh, paging and date choice all reuse this id.
        userId = DateUtils.sp.getString("iotUserId", "")!!
        heartRateViewModel.getHeartRateData(userId, selectedDate, pageNum)
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setRightClickListener {
            // 近 90 天（含今天）有记录的日期
            val calendar = Calendar.getInstance()
            // Going 89 days back, then zeroing hour to millisecond, gives midnight 89 days ago:
            // today plus the 89 days before it, ending at the current instant.
            calendar.add(Calendar.DAY_OF_MONTH, -(90 - 1))
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            heartRateViewModel.getMoreDates(userId, calendar.timeInMillis.toString(), System.currentTimeMillis().toString())
        }
        // Refresh keeps the current date filter but restarts at page 1, so the data observer
        // clears the rows before adding new ones.
        dataBinding.refreshLayout.setOnRefreshListener {
            pageNum = DEFAULT_INDEX
            heartRateViewModel.getHeartRateData(userId, selectedDate, pageNum)
        }
        findViewById<LuRecyclerView>(R.id.recyclerView).setOnLoadMoreListener(DispatchingListener(this, 5))

        heartRateViewModel.dateText.observe(this) {
            // 服务端返回的日期作为后续翻页的查询日期
            if (it.isNotEmpty()) {
                // Parsing the day text back gives local midnight in milliseconds, so the server's
                // time of day is lost.
                selectedDate = SimpleDateFormat("yyyy年MM月dd日").parse(it)!!.time.toString()
            }
        }
        heartRateViewModel.heartRateData.observe(this) { data ->
            if (data.resultList.isEmpty()) {
                showToast(resources.getString(R.string.database_no_measurement_data))
            }
            // pageNum is only compared here, never advanced. Only the value 1 replaces the rows.
            if (pageNum == DEFAULT_INDEX) {
                items.clear()
            }
            items.addAll(data.resultList)
            findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(data.resultList.size)
            adapter.notifyDataSetChanged()
            // For example, pageNo 2 of 2 pages ends load-more, while 1 of 2 keeps it on.
            findViewById<LuRecyclerView>(R.id.recyclerView).setNoMore(data.pageNo >= data.pages)
        }
        heartRateViewModel.dateValues.observe(this) { dates ->
            val dialog = SelectDateDialog()
            dialog.setData(dates)
            dialog.show(supportFragmentManager, "SelectDateDialog")
            // The dialog is rebuilt on every dateValues emission. A pick restarts paging from page
            // 1 for the chosen date.
            dialog.listener = {
                selectedDate = it
                pageNum = DEFAULT_INDEX
                heartRateViewModel.getHeartRateData(userId, selectedDate, pageNum)
            }
        }
    }

    companion object {
        /**
         * Page numbers start at 1, and the observer's equality test against this value decides
         * whether rows are replaced or appended.
         */
        const val DEFAULT_INDEX = 1
    }
}
