/*
 * Lists the fittings for the device whose id arrives in the "deviceId" extra, and opens
 * AddInfraredDescriptionActivity for the fitting the user picks. The view model loads the list. An
 * observer copies each result into the fittings list that the adapter reads, and the swipe gesture
 * asks for it again. setListener uses the adapter that initView creates, so initView must run
 * first.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import androidx.collection.d_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FittingListResponse
import com.caldenex.child.module.main.devices.adapter.FittingListAdapter
import com.caldenex.child.module.main.devices.vm.BindFittingViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import log.Logger
import util.ViewUtils

class BindFittingActivity : BaseActivity() {
    // View model resolved for this lifecycle owner without qualifier or parameters
    val viewModel by lazy {
        d_2.viewModel(
            this,
            BindFittingViewModel::class,
            null,
            null
        )
    }
    private lateinit var mFittingAdapter: FittingListAdapter
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * Backing list shared by reference with mFittingAdapter; its contents are only replaced in
     * place with clear then addAll, so the adapter keeps reading the same list object.
     */
    private val fittings = ArrayList<FittingListResponse>()

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_fitting
    }

    override fun initData() {
        // A missing extra becomes an empty id; this initial load passes false, while the swipe
        // handler passes true.
        viewModel.getFittingList(intent.getStringExtra("deviceId") ?: "", false)
    }

    override fun initView() {
        mFittingAdapter = FittingListAdapter(this, fittings)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mFittingAdapter)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setColorSchemeColors(
            resources.getColor(R.color.colorPrimary)
        )
        // The list's own pull-to-refresh is turned off so that reloads come only from the
        // surrounding SwipeRefreshLayout.
        findViewById<LRecyclerView>(R.id.fittingList).setPullRefreshEnabled(false)
        ViewUtils.initRecyclerView(
            findViewById<LRecyclerView>(R.id.fittingList),
            this,
            mLRecyclerViewAdapter,
            false
        )
        // Each emitted list replaces the contents and notifies the wrapping LRecyclerViewAdapter
        // rather than the inner one, then jumps back to the top and stops any spinner that a swipe
        // started.
        d_2.observe(this, viewModel.fittingList) { list ->
            fittings.clear()
            fittings.addAll(list)
            mLRecyclerViewAdapter.notifyDataSetChanged()
            (findViewById<LRecyclerView>(R.id.fittingList)).scrollToPosition(0)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }
    }

    override fun setListener() {
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar)
            .setBackListener {
                finish()
            }
        swipeRefresh.setOnRefreshListener({
            val deviceId = intent.getStringExtra("deviceId") ?: ""
            // Formatting with "%s" yields the same text as deviceId, so the refresh requests the
            // same device as initData.
            viewModel.getFittingList(String.format("%s",deviceId), true)
        })

        // hostId takes the activity's deviceId extra, while deviceId takes the clicked item's
        // value; title and category come from fittings at position, not from data. The extra reads
        // inside params use the activity's intent, because the local intent below is declared
        // after them.
        mFittingAdapter.onChildClick = { data, position ->
            Logger.debug(" intent.deviceId \uff1a ${intent.getStringExtra("deviceId") ?: ""}")
            val params = arrayOf(
                Pair("iotUserId",intent.getStringExtra("iotUserId")?:""),
                Pair("hostId",intent.getStringExtra("deviceId")?:""),
                Pair("title",fittings[position].categoryName),
                Pair("instructions",data.instructions),
                Pair("deviceId",data.deviceId),
                Pair("category",fittings[position].categoryId)
            )

            val intent = Intent(this@BindFittingActivity,AddInfraredDescriptionActivity::class.java)
            fillIntent(intent,params)
            startActivity(intent)
        }
    }
}
