/*
 * The first request is sent from initData with an empty date. After that, each date the server
 * reports back becomes the query date for later pages. ECGViewModel's three LiveData drive the
 * screen: dateText updates selectedDate, ecgData fills or extends the list, and dateValues opens a
 * date picker whose choice starts again from page 1. The public fields iotUserId, selectedDate and
 * pageIndex hold the state the listener objects share with the screen. @JvmField exposes them to
 * Java as plain fields.
 */
package com.caldenex.child.module.ecg

import app.action.ViewActionHandler
import app.databinding.EcgBinding
import app.ecg.ListItemAdapter
import app.events.MainViewModel2
import app.image.DateUtils
import app.picture.ActionListener
import app.ui.DispatchingListener
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.ecg.ECGItemEntity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 心电记录列表（首页"心电"入口）：按日期分页，右上角按有记录的日期筛选，点击条目进入心电报告详情。
 * 下拉刷新、加载更多与条目点击由 DispatchingListener(4)、ViewActionHandler(4)、ActionListener 处理。
 */
class ECGActivity : BaseMVVMActivity<EcgBinding>() {

    val ecgViewModel: ECGViewModel by viewModel()

    /**
     * Backs ListItemAdapter. It is cleared only when a first-page answer arrives; later pages are
     * appended.
     */
    @JvmField val dataList = ArrayList<ECGItemEntity>()
    lateinit var dataAdapter: ListItemAdapter
    lateinit var adapter: LRecyclerViewAdapter

    @JvmField var iotUserId: String = ""
    @JvmField var selectedDate: String = ""
    @JvmField var pageIndex: Int = initialPage

    override fun getLayoutId(): Int = R.layout.activity_main_ecg

    /**
     * 11 equals BR.ecg among this app's binding ids.
     */
    override fun getVariableId(): Int = 11

    override fun getViewModel(): MainViewModel2 = ecgViewModel

    override fun initView() {
        dataAdapter = ListItemAdapter(dataList)
        adapter = LRecyclerViewAdapter(dataAdapter)
        app.binding.BindingAdapters.setupLuRecyclerView(findViewById(R.id.recyclerView), this, adapter)
        // The list only drives load-more. Pull-to-refresh comes from the listener on
        // refreshLayout.
        findViewById<LuRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(false)
        findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(true)
    }

    override fun initData() {
        iotUserId = DateUtils.sp.getString("iotUserId", "")!!
        // On the first request selectedDate is still empty and pageIndex is 1.
        ecgViewModel.getEcgData(iotUserId, selectedDate, pageIndex)
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setRightClickListener {
            // 近 90 天（含今天）有记录的日期
            val calendar = Calendar.getInstance()
            // Going back 89 days and zeroing the time gives midnight 89 days ago, so the range
            // covers 90 calendar days counting today. The end is the current instant, not the end
            // of today.
            calendar.add(Calendar.DAY_OF_MONTH, -(90 - 1))
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            ecgViewModel.getMoreDates(iotUserId, calendar.timeInMillis.toString(), System.currentTimeMillis().toString())
        }
        dataBinding.refreshLayout.setOnRefreshListener(DispatchingListener(this, 4))
        findViewById<LuRecyclerView>(R.id.recyclerView).setOnLoadMoreListener(ViewActionHandler(this, 4))
        adapter.setOnItemClickListener(ActionListener(this, 0))

        ecgViewModel.dateText.observe(this) {
            // 服务端返回的日期作为后续翻页的查询日期
            if (it.isNotEmpty()) {
                // This round trip drops the time of day. For example, a server instant in the
                // afternoon becomes that day's local midnight, sent as a millisecond string.
                selectedDate = SimpleDateFormat("yyyy年MM月dd日").parse(it)!!.time.toString()
            }
        }
        ecgViewModel.ecgData.observe(this) { data ->
            if (data.resultList.isEmpty()) {
                showToast(resources.getString(R.string.database_no_measurement_data))
            }
            // A first-page answer, after a date choice or a refresh, replaces the rows.
            if (pageIndex == initialPage) {
                dataList.clear()
            }
            dataList.addAll(data.resultList)
            findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(data.resultList.size)
            adapter.notifyDataSetChanged()
            // For example, pageNo 3 of 3 pages ends load-more. An answer with pages 0 would also
            // end it, since 1 >= 0.
            findViewById<LuRecyclerView>(R.id.recyclerView).setNoMore(data.pageNo >= data.pages)
        }
        ecgViewModel.dateValues.observe(this) { dates ->
            val dialog = SelectDateDialog()
            dialog.setData(dates)
            dialog.show(supportFragmentManager, "SelectDateDialog")
            // Each dateValues emission builds a new dialog. A pick resets the page to 1 so the
            // observer above replaces the old rows.
            dialog.listener = {
                selectedDate = it
                pageIndex = initialPage
                ecgViewModel.getEcgData(iotUserId, selectedDate, pageIndex)
            }
        }
    }

    companion object {
        /**
         * The observer's equality test against this value decides whether a page replaces the rows
         * or is appended.
         */
        const val initialPage = 1
    }
}
