/*
 * Shows the fence list in an LRecyclerView. FenceAdapter is wrapped in an LRecyclerViewAdapter,
 * pull-to-refresh and load-more are turned off, and item taps go to a ViewActionHandler. On each
 * onResume the activity asks the view model for the list again. The fenceList observer then swaps
 * the new entries into the adapter and refreshes the wrapper, so the list is requested again
 * whenever the screen comes back to the foreground.
 */
package com.caldenex.child.module.bracelet

import app.bracelet.FenceAdapter
import app.binding.BindingAdapters
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.bracelet.FenceDataEntity
import com.caldenex.child.module.bracelet.vm.BraceletFenceViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.BraceletFenceBinding
import app.action.ViewActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.events.MainViewModel2

class BraceletFenceActivity :BaseMVVMActivity<BraceletFenceBinding>() {
    private val mViewModel: BraceletFenceViewModel by viewModel()
    lateinit var mAdapter: FenceAdapter
    lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * FenceAdapter is built on this list in initView.
     */
    private val mDataSets = ArrayList<FenceDataEntity>()

    override fun getLayoutId(): Int {
        return  R.layout.activity_bracelet_fence

    }

    override fun initView() {
        mAdapter =  FenceAdapter(mDataSets);
        // The recycler view is given this wrapper, not FenceAdapter itself.
        mLRecyclerViewAdapter =  LRecyclerViewAdapter(mAdapter);
        BindingAdapters.setupRecyclerView(
            findViewById<LRecyclerView>(R.id.rvFenceList),
            this,
            mLRecyclerViewAdapter,
        )
        // With both gestures off, the list is reloaded only from onResume.
        findViewById<LRecyclerView>(R.id.rvFenceList).setPullRefreshEnabled(false)
        findViewById<LRecyclerView>(R.id.rvFenceList).setLoadMoreEnabled(false)
        mLRecyclerViewAdapter.setOnItemClickListener(ViewActionHandler(this, 2))
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener {
            finish()
        }
        mViewModel.fenceList.observe(this) {
            mAdapter.replaceData(it)
            // The notification goes to the wrapper because the wrapper is the adapter attached to
            // the view.
            mLRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return to this screen.
        mViewModel.getFenceList()
    }

    override fun getViewModel(): MainViewModel2 {
        return mViewModel
    }

    override fun getVariableId(): Int {
        return  21
    }

    companion object {
        val DEFAULT_INT = 0
    }
}
