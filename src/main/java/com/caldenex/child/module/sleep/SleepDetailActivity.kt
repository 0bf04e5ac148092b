/*
 * Shows a sleep detail screen driven by SleepDetailViewModel: user actions call into the view
 * model, and observers in initData redraw the screen from the LiveData it updates. The
 * abnormal-event list fills page by page, the arrow state decides which arrows can be tapped, and
 * the daily count list opens a date picker whose choice reloads the detail. The observers use the
 * lateinit adapters, so initView must have run before the first value arrives.
 */
package com.caldenex.child.module.sleep

import app.pelmevex.ui.SelectableDeviceAdapter
import android.content.Intent
import android.graphics.Rect
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.SleepAbnormal
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import app.databinding.SleepDetailBindingBase
import java.util.HashMap
import kotlinx.android.synthetic.main.sleep_detail.*
import util.ViewUtils

class SleepDetailActivity : MVVMActivity<SleepDetailBindingBase> (){
    val mViewModel: SleepDetailViewModel by viewModel()

    /**
     * Backing list handed to the adapter in initView; the adapter's addData and replaceData change
     * what it holds.
     */
    private val abnormalData = ArrayList<SleepAbnormal>()

    lateinit var mAbnormalAdapter: SelectableDeviceAdapter
    lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    companion object{
        const val DEFAULT_POSITION = 0
    }

    override fun initData() {
        mViewModel.getSleepDetail("")
        // When detailLoaded is true, each emission is treated as one more page and appended, and
        // an empty page turns off load more; otherwise the emission replaces the whole list, as
        // after choosing a new date.
        mViewModel.abnormalList.observe(this) { list ->
            if (mViewModel.detailLoaded) {
                if (list.isEmpty()) {
                    abnormalList.setNoMore(true)
                }
                mAbnormalAdapter.addData(list)
            } else {
                mAbnormalAdapter.replaceData(list)
            }
            // The data changed through the inner adapter, so the LRecyclerViewAdapter wrapper must
            // also be told to redraw.
            mLRecyclerViewAdapter.notifyDataSetChanged()
        }

        // Position 0 disables the left arrow, 1 disables the right, 3 enables both, and 2 hides
        // both arrows and their tap areas; any other value leaves the views as they are.
        mViewModel.positionState.observe(this) { position ->
            when (position) {
                0 -> {
                    cbLeftArrow.isEnabled = false
                    cbRightArrow.isEnabled = true
                    ViewUtils.setVisible(cbLeftArrow, true)
                    ViewUtils.setVisible(cbRightArrow, true)
                    ViewUtils.setVisible(viewRightArrow, true)
                    ViewUtils.setVisible(viewLeftArrow, true)
                }
                1 -> {
                    cbRightArrow.isEnabled = false
                    cbLeftArrow.isEnabled = true
                    ViewUtils.setVisible(cbLeftArrow, true)
                    ViewUtils.setVisible(cbRightArrow, true)
                    ViewUtils.setVisible(viewRightArrow, true)
                    ViewUtils.setVisible(viewLeftArrow, true)
                }
                2 -> {
                    ViewUtils.setVisible(cbLeftArrow, false)
                    ViewUtils.setVisible(cbRightArrow, false)
                    ViewUtils.setVisible(viewRightArrow, false)
                    ViewUtils.setVisible(viewLeftArrow, false)
                }
                3 -> {
                    cbLeftArrow.isEnabled = true
                    cbRightArrow.isEnabled = true
                    ViewUtils.setVisible(cbLeftArrow, true)
                    ViewUtils.setVisible(cbRightArrow, true)
                    ViewUtils.setVisible(viewRightArrow, true)
                    ViewUtils.setVisible(viewLeftArrow, true)
                }
            }
        }
        // Keeps the list footer in step with the paging flag: no next page means no more loading.
        mViewModel.hasNextPage.observe(this) {
            abnormalList.setNoMore(it.not())
        }

        mViewModel.dailyCountList.observe(this) { weekList ->
            // open the dialog just below the title bar
            val rect = Rect()
            titleBar.getGlobalVisibleRect(rect)
            val dialog = SelectDateDialog(false)
            dialog.status = rect.bottom

            // Each week string becomes a key mapped to the same fixed label; HashMap keeps no
            // order, so the dialog cannot rely on the weeks arriving in sequence.
            val map = HashMap<String, String>()
            for (week in weekList) {
                map[week] = "查看"
            }
            dialog.setData(map)
            dialog.show(supportFragmentManager, "SelectDateDialog")

            // The chosen value goes to getSleepDetail, and the observer above then replaces the
            // shown list.
            dialog.listener = {
                mViewModel.getSleepDetail(it)
            }
        }
    }

    override fun initView() {
        mAbnormalAdapter = SelectableDeviceAdapter(abnormalData, 1)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAbnormalAdapter)
        ViewUtils.setupRecyclerView(abnormalList, this, mLRecyclerViewAdapter, false)
        // Only load more is enabled, so the list grows at the bottom and is never pulled to
        // refresh.
        abnormalList.setPullRefreshEnabled(false)
        abnormalList.setLoadMoreEnabled(true)
    }

    override fun setListener() {
        titleBar.setBackListener {
            finish ()
        }
        // Nothing opens here directly; the dialog appears once the view model publishes
        // dailyCountList.
        titleBar.setRightClickListener {
            mViewModel.getReportDailyCount()
        }
        imgQuestion.setOnClickListener {
            startActivity(Intent(this, SleepReferenceActivity::class.java))
        }
        abnormalList.setOnLoadMoreListener {
            mViewModel.loadMore()
        }

        // The arrow and its surrounding view both call the same method, so a tap on either area
        // has the same effect.
        viewLeftArrow.setOnClickListener {
            mViewModel.goPrevious()
        }

        cbLeftArrow.setOnClickListener {
            mViewModel.goPrevious()
        }
        viewRightArrow .setOnClickListener {
            mViewModel.goNext()
        }
        cbRightArrow.setOnClickListener {
            mViewModel.goNext()
        }
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sleep_detail
    }

    override fun getViewModel() = mViewModel

    /**
     * Binding variable id passed to the base class; it must match the id the layout binding
     * expects.
     */
    override fun getVariableId() = 21
}
