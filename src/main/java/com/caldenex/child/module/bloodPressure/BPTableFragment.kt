/*
 * Shows one week of blood pressure readings in a horizontal list and lets the user step between
 * weeks with two arrows. The left arrow lowers weekOffset and the right arrow raises it. DateUtils
 * turns weekOffset into the beginDate and endDate display strings, which initData, onRetry and
 * updateDateRange set before each call to getBpForm. getBpForm sets which arrows are visible,
 * requests the table for that range, and on success refills the shared items list. It then
 * replaces the range, and adjusts weekOffset, to match the week the server actually returned.
 */
package com.caldenex.child.module.bloodPressure

import app.binding.BindingAdapters
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.bloodpressure.BloodPressureTableAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bloodPressure.BloodPressureTableItemEntity
import com.caldenex.child.widget.dialog.BpTipDialog
import app.image.DateUtils
import app.ui2.clickWithTrigger as click
import app.ui2.setVisible
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.network2.HealthDataService
import com.caldenex.base.base.BaseFragment
import log.Logger
import app.net.ssl.RetrofitClient

class BPTableFragment : BaseFragment() {
    /**
     * Resets to the starting week and reloads with isFirst true, the same request initData makes,
     * using the fragment's own loading state.
     */
    override fun onRetry() {
        weekOffset = 0
        beginDate = DateUtils.getWeekStart(weekOffset)
        endDate = DateUtils.getWeekEnd(weekOffset)
        showLoading()
        getBpForm(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bp_table
    }

    override fun onViewReady() {
        // Each arrow moves one week and reloads through updateDateRange.
        requireView().findViewById<ImageView>(R.id.btnLeft).click {
            weekOffset--
            updateDateRange()
        }
        requireView().findViewById<ImageView>(R.id.btnRight).click {
            weekOffset++
            updateDateRange()
        }
        requireView().findViewById<ImageView>(R.id.bpTip).click {
            BpTipDialog().show(parentFragmentManager, "bp_confirm")
        }

    }

    /**
     * Backing list handed to BloodPressureTableAdapter; getBpForm clears and refills this same
     * instance, so it must not be reassigned.
     */
    private val items = ArrayList<BloodPressureTableItemEntity>()
    override fun initData() {
        beginDate = DateUtils.getWeekStart(weekOffset)
        endDate = DateUtils.getWeekEnd(weekOffset)
        requireView().findViewById<TextView>(R.id.tvDate).text = beginDate + "~" + endDate
        showLoading()
        getBpForm(true)
    }

    /**
     * Assigned in initView; getBpForm's success callback calls notifyDataSetChanged on it, and a
     * lateinit read before initView has run throws.
     */
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    override fun initView() {
        mLRecyclerViewAdapter = LRecyclerViewAdapter(BloodPressureTableAdapter(items))
        BindingAdapters.setupLuRecyclerView(requireView().findViewById<LuRecyclerView>(R.id.recyclerView),
            requireActivity(), mLRecyclerViewAdapter
        )
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(false)
    }

    /**
     * Arrow clicks change this by one, and getBpForm may shift it further so it matches the range
     * the server returned.
     */
    var weekOffset = 0
    /**
     * Both dates are kept in the same display pattern that getBpForm parses before it reformats
     * them to yyyy-MM-dd for the request.
     */
    private var beginDate = ""
    private var endDate = ""

    companion object {
        /**
         * This extension is declared in the companion but still reaches the private fields. Unlike
         * initData, it shows the activity's loading dialog, which onComplete dismisses, and passes
         * isFirst false.
         */
        fun BPTableFragment.updateDateRange() {
            beginDate = DateUtils.getWeekStart(weekOffset)
            endDate = DateUtils.getWeekEnd(weekOffset)
            requireView().findViewById<TextView>(R.id.tvDate).text = "$beginDate~$endDate"
            (activity as BaseActivity).showLoadingDialog()
            getBpForm(false)
        }
    }

    private fun getBpForm(isFirst: Boolean) {
        // An offset of zero or more hides the right arrow, so the user cannot move past the
        // starting week.
        if (weekOffset >= 0) {
            requireView().findViewById<ImageView>(R.id.btnLeft).setVisible(true)
            requireView().findViewById<ImageView>(R.id.btnRight).setVisible(false)
        } else {
            // Earliest selectable week: weeks elapsed since 2017-01-02
            var result = -500L
            // java.time needs API 26, so on older devices the lower bound stays at -500 weeks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val startDate = LocalDate.of(2017, 1, 2)
                val endDate = LocalDate.now()
                Logger.log(ChronoUnit.WEEKS.between(startDate, endDate).toString())
                // This is the negated count of whole weeks from the fixed start date to today. For
                // example, 400 elapsed weeks gives -400, and a weekOffset of -400 or lower hides
                // the left arrow.
                result = -(ChronoUnit.WEEKS.between(startDate, endDate))
            }
            if (weekOffset.toLong() <= result) {
                requireView().findViewById<ImageView>(R.id.btnLeft).setVisible(false)
                requireView().findViewById<ImageView>(R.id.btnRight).setVisible(true)
            } else {
                requireView().findViewById<ImageView>(R.id.btnLeft).setVisible(true)
                requireView().findViewById<ImageView>(R.id.btnRight).setVisible(true)
            }
        }

        // The display dates are converted to yyyy-MM-dd and sent with the cared person's id and
        // isFirst.
        retrofit {
            api =
                RetrofitClient.createService(
                    HealthDataService::class.java
                ).getBloodPressureTable(
                    DateUtils.formatTime(
                        DateUtils.parseDate(
                            beginDate,
                            "yyyy年MM月dd日"
                        ), "yyyy-MM-dd"
                    ),
                    DateUtils.formatTime(
                        DateUtils.parseDate(
                            endDate,
                            "yyyy年MM月dd日"
                        ), "yyyy-MM-dd"
                    ),
                    d_2.caredPersonId(),
                    isFirst
                )
            onSuccess {
                items.clear()
                items.addAll(it.list)
                // An empty week shows the empty state, but the date label and the total below are
                // still updated.
                if (items.size == 0) showEmpty() else showContent()
                mLRecyclerViewAdapter.notifyDataSetChanged()
                // These locals shadow the fields, so the fields are reached through
                // this@BPTableFragment.
                val beginDate = DateUtils.formatTime(
                    DateUtils.parseDate(it.beginTime, "yyyy-MM-dd"), "yyyy年MM月dd日"
                )
                val endDate = DateUtils.formatTime(
                    DateUtils.parseDate(it.endTime, "yyyy-MM-dd"), "yyyy年MM月dd日"
                )
                // Shift the week offset to match the range returned by the server
                weekOffset -= if (DateUtils.parseChineseDate(this@BPTableFragment.beginDate) != null &&
                    DateUtils.parseChineseDate(beginDate) != null
                ) {
                    (((DateUtils.parseChineseDate(this@BPTableFragment.beginDate)!!.time -
                            DateUtils.parseChineseDate(beginDate)!!.time) / (1000 * 60 * 60 * 24)).toInt()) / 7
                } else 0
                // In the shift above, a requested begin date 14 days after the returned one gives
                // 14 / 7 = 2, so weekOffset drops by 2. A gap under 7 days truncates to 0, and a
                // date that fails to parse leaves the offset unchanged.
                this@BPTableFragment.beginDate = beginDate
                this@BPTableFragment.endDate = endDate
                requireView().findViewById<TextView>(R.id.tvDate).text = "$beginDate~$endDate"
                // A total of "0" shows the label alone, without a count appended.
                if (it.total == "0") {
                    requireView().findViewById<TextView>(R.id.tvTotalTimes).text = "测量总次数"
                } else {
                    requireView().findViewById<TextView>(R.id.tvTotalTimes).text = "测量总次数：${it.total}次"
                }
            }
            onFail { _, _ ->
                showError()
            }
            // Runs after both success and failure, and dismisses the activity's dialog even when
            // the fragment's showLoading was used instead.
            onComplete {
                (activity as BaseActivity).dismissLoadingDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
