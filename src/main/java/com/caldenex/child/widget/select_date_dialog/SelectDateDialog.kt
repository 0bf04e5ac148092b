/*
 * A full-screen dialog fragment lists recent months as calendar grids and returns the chosen day,
 * or an empty string from the "all" button, through listener before dismissing. setData fills the
 * month list and reading map, which the adapter shares, and onCreateView wires up the list, the
 * title margin and the buttons.
 */
package com.caldenex.child.widget.select_date_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.child.R
import app.ui2.clickWithTrigger
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 描述：选择日期弹窗
 **/
class SelectDateDialog(var isShowStatus: Boolean = true, var isClickEmptyData: Boolean = false) :
    DialogFragment() {
    /**
     * A pixel value that the title's top margin is based on, reduced by the system status bar
     * height in onCreateView.
     */
    var status = 0
    var listener: ((String) -> Unit)? = null
    lateinit var mLRecyclerView: LRecyclerView
    private lateinit var adapter: AdapterWrapper
    private var dateAdapter: SelectDateAdapter? = null
    private lateinit var imgClose: ImageView
    lateinit var selectAll: TextView

    /**
     * Month-start dates, newest first. The adapter is handed this same list and dataMap, not
     * copies.
     */
    private val dates = ArrayList<Date>()

    private var dataMap = HashMap<String, String>()

    private var monthCount = 3

    /**
     * 获取月份
     */
    fun monthOffset(date: Date, value: Int): Int {
        // Moves back value days and returns the 1-based month of that day, since both branches of
        // the condition add 1 to the 0-based MONTH.
        val c2 = Calendar.getInstance()
        c2.time = date
        c2.set(Calendar.DATE, c2.get(Calendar.DATE) - value)
        return (if (c2.get(Calendar.MONTH) + 1 < 10) c2.get(Calendar.MONTH) else c2.get(Calendar.MONTH)) + 1
    }


    fun setData(dataAll: Map<String, String>) {
        dataMap.putAll(dataAll)
        val nowDate: Date = Date()
        // Counts months from the one 90 days ago through the current one, wrapping across a year
        // end. On March 15 this gives 3 - 12 + 1 = -8, then 12 - 8 = 4 months: March, February,
        // January and December.
        monthCount = monthOffset(nowDate, 0) - monthOffset(nowDate, 90) + 1
        monthCount = if (monthCount <= 0) {
            12 + monthCount
        } else {
            monthCount
        }
        //填充
        val simpleDateFormat = SimpleDateFormat("dd")
        val startIndex = monthCount * 0
        // Each call appends monthCount entries. Date normalises the negative months, so month - 3
        // in March becomes December of the previous year.
        for (startIntYearMonth in startIndex..startIndex + monthCount - 1) {
            val date = Date(nowDate.year, nowDate.month - startIntYearMonth, 1)
            dates.add(date)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate builds the dialog for it to take effect.
        setStyle(STYLE_NO_FRAME, R.style.SwipeActivityDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_dialog_select_date, container, false)
        mLRecyclerView = view.findViewById(R.id.mLRecyclerView)
        imgClose = view.findViewById(R.id.imgClose)
        selectAll = view.findViewById(R.id.selectAll)
        val view4 = view.findViewById<TextView>(R.id.tv_title)
        val layoutParams = view4.getLayoutParams() as ConstraintLayout.LayoutParams
        // 减去系统状态栏高度
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        val dimensionPixelSize = resources.getDimensionPixelSize(identifier)
        layoutParams.topMargin = this.status - dimensionPixelSize
        view4.layoutParams = layoutParams

        mLRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dateAdapter = context?.let { SelectDateAdapter(it, dates, dataMap, isClickEmptyData) }
        adapter = AdapterWrapper(dateAdapter)
        mLRecyclerView.adapter = adapter
        mLRecyclerView.setPullRefreshEnabled(false)
        mLRecyclerView.setLoadMoreEnabled(false)
        if (isShowStatus) {
            selectAll.visibility = View.VISIBLE
        } else {
            selectAll.visibility = View.GONE
        }
        // A day tap passes the day's millisecond string on and then closes the dialog.
        dateAdapter?.listener = {
            listener?.invoke(it)
            dismiss()
        }
        imgClose.clickWithTrigger { dismiss() }
        // "All" sends an empty string instead of a date, which lets the caller tell the two apart.
        selectAll.clickWithTrigger {
            listener?.invoke("")
            dismiss()
        }
        return view
    }
}
