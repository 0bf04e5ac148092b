/*
 * Shows the footprint records for one date and lets the user pick another date. initView wraps a
 * FootprintAdapter over footprintList in the LRecyclerView adapter wrapper and sets up the list.
 * setListener watches the view model's footData to switch between the list and the empty view and
 * refill the adapter. It also watches footprintTimes to open a date dialog, and each picked date
 * is written back to the view model before loadFootData runs again. initData starts the first
 * load, and views are reached through view(), which caches findViewById results.
 */
package com.caldenex.child.module.bracelet

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bracelet.FootprintAdapter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.bracelet.FootprintData
import com.caldenex.child.module.bracelet.vm.BraceletFootprintViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import app.databinding.BraceletFootprintBindingBase
import app.ui.agreement.ScreenClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import app.events.MainViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.BindingAdapters
import java.text.SimpleDateFormat
import java.util.Date

class BraceletFootprintActivity : BaseMVVMActivity<BraceletFootprintBindingBase>() {
    /**
     * Resolved through Koin and also returned from getViewModel, so the base class binds this same
     * instance.
     */
    val viewModel3: BraceletFootprintViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_bracelet_footprint
    override fun getViewModel(): MainViewModel2 = viewModel3
    override fun getVariableId(): Int = 21

    companion object {
        const val defaultPosition = 0

    }

    // Views already looked up, keyed by id
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Given to FootprintAdapter in initView, and the adapter's data is swapped through replaceData
     * on each footData emission.
     */
    val footprintList = arrayListOf<FootprintData>()
    lateinit var mAdapter: FootprintAdapter
    lateinit var mLRecyclerViewAdapter: AdapterWrapper
    override fun initView() {
        mAdapter = FootprintAdapter(this, footprintList)
        mLRecyclerViewAdapter = AdapterWrapper(mAdapter)
        // Has to run after both adapter fields are assigned, because the wrapper is what gets
        // installed on the list.
        BindingAdapters.setupRecyclerView(view<LRecyclerView>(R.id.rvFootprint),
            this@BraceletFootprintActivity,
            mLRecyclerViewAdapter
        )
        // Pull-to-refresh and load-more are off, so rows only change when footData emits.
        view<LRecyclerView>(R.id.rvFootprint).setPullRefreshEnabled(false)
        view<LRecyclerView>(R.id.rvFootprint).setLoadMoreEnabled(false)
        view<LRecyclerView>(R.id.rvFootprint).setHasFixedSize(true)
        view<LRecyclerView>(R.id.rvFootprint).setNestedScrollingEnabled(false)
        view<LRecyclerView>(R.id.rvFootprint).setItemViewCacheSize(600)
        // A new pool is created here and used by this list.
        RecyclerView.RecycledViewPool().let {
            view<LRecyclerView>(R.id.rvFootprint).setRecycledViewPool(it)
        }
    }

    override fun setListener() {
        view<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        viewModel3.footData.observe(this) {
            // An empty result hides the list, shows llEmpView and shows a toast; replaceData still
            // runs below, so earlier rows are cleared as well.
            if (it.isEmpty()) {
                view<LRecyclerView>(R.id.rvFootprint).visibility = View.GONE
                view<LinearLayout>(R.id.llEmpView).visibility = View.VISIBLE
                showToast(getString(R.string.str_device_brecelet_footprint_empty))
            } else {
                view<LRecyclerView>(R.id.rvFootprint).visibility = View.VISIBLE
                view<LinearLayout>(R.id.llEmpView).visibility = View.GONE
            }
            mAdapter.replaceData(it)
            mAdapter.notifyDataSetChanged()
        }
        view<TextView>(R.id.tvSelectDate).setOnClickListener(
            ScreenClickListener(this, 1)
        )
        // Each emission builds a new dialog, and the top of the date text's visible rectangle in
        // window coordinates is passed in through status.
        viewModel3.footprintTimes.observe(this) {
            val statusBarHeight = android.graphics.Rect()
            view<TextView>(R.id.tvSelectDate).getGlobalVisibleRect(statusBarHeight)
            SelectDateDialog(false, true).apply {
                status = statusBarHeight.top
                setData(it)
            }.let {
                it.show(supportFragmentManager, "SelectDateDialog")
                // The picked value is converted with toLong into selectedDate; isToday compares
                // only the month and day, so the same month and day in another year also counts as
                // today.
                it.listener = {
                    viewModel3.selectedDate.value = it.toLong()
                    viewModel3.isToday.value =
                        SimpleDateFormat("MM-dd").format(Date()) == SimpleDateFormat("MM-dd").format(
                            Date(viewModel3.selectedDate.value!!)
                        )
                    viewModel3.loadFootData()
                }
            }
        }
    }

    /**
     * Starts the first load; later loads come only from picking a date.
     */
    override fun initData() {
        viewModel3.loadFootData()
    }

    /**
     * Looks in viewCache first and only calls findViewById on a miss, caching non-null results
     * only, so an id that is not found is searched again on each call; the cast to T is unchecked,
     * so a wrong type fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
