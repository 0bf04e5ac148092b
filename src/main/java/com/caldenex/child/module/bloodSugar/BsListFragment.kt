/*
 * Shows a paged, pull-to-refresh list of blood-sugar readings. Swipe refresh, load-more and the
 * first data load all go through loadBsList with a page number that the fragment tracks itself.
 * Each page arrives through bsListLiveData as days of readings, which the fragment flattens into
 * entities. A failed request lowers pageNum so the same page is asked for again, and any loading
 * signal ends the list's refresh indicator.
 */
package com.caldenex.child.module.bloodSugar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events.BaseBindingFragment as BaseFragment2
import app.binding.BindingAdapters
import app.bloodsugar.BloodSugarListAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.bloodSugar.BSListEntity
import app.databinding.BloodSugarListBinding
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils
import app.events.MainViewModel2

class BsListFragment : BaseFragment2<BloodSugarListBinding>(){

    /**
     * Last requested page. It starts at 0, so initData's pre-increment asks for page 1.
     */
    var pageNum=0
    private val bsListViewModel: BloodSugarListViewModel by viewModel()
    var iotUserId:String=""
    lateinit var mAdapter:BloodSugarListAdapter
    lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * Backing list handed to mAdapter. It is mutated in place, so the adapter only reflects
     * changes after notifyDataSetChanged.
     */
    val entities:ArrayList<BSListEntity> = arrayListOf<BSListEntity>()


    override fun onViewReady() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {
            setOnRefreshListener(this@BsListFragment::bindSwipeRefresh)
        }
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).apply {
            setOnLoadMoreListener(this@BsListFragment::bindOnLoadMore)
        }
        getListViewModel().bsListLiveData.observe(this) { pageEntity ->
            if(pageEntity.list.size==0){showToast(resources.getString(R.string.base_no_measurement_data))}
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<LuRecyclerView>(R.id.recyclerView).setNoMore(pageEntity.pageNum>=pageEntity.pages)
            // Flatten the per-day readings into one row per measurement
            val arrayList = arrayListOf<BSListEntity>()
            pageEntity.list.forEach {
                it.dayBsList.forEach {
                    arrayList.add(BSListEntity(
                        it.checkTimeTs,it.cmmGl.toDouble(),it.recordType,it.recordTypeName,it.bsCheckStatus,it.bsCheckStatusName
                    ))
                }
            }
            // Checks the fragment's own pageNum, not the response's. Page 1 (first load or swipe
            // refresh) replaces earlier rows, and later pages are appended.
            if(pageNum==1){
                entities.clear()
            }
            entities.addAll(arrayList)
            // The count passed is the number of days in the page, not the number of flattened
            // rows.
            requireView().findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(pageEntity.list.size)
            // This runs after the pages comparison above, so this value is the one that stays in
            // effect.
            requireView().findViewById<LuRecyclerView>(R.id.recyclerView).setNoMore(!pageEntity.hasNextPage)
            if(entities.size==0){
                showEmpty()
            }else{
                showContent()
            }
            lRecyclerViewAdapter.notifyDataSetChanged()
        }
        // A failed page is asked for again by the next load instead of being skipped.
        getListViewModel().failedPageLiveData.observe(this) { if (it == pageNum) pageNum-- }
        // Every loading signal ends the refresh or load-more indicator with zero new items.
        getListViewModel().loadingLiveData.observe(this) {
            requireView().findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(0)
        }
    }

    private fun bindOnLoadMore() {
        // Pre-increment makes pageNum equal to the page being requested. For example, after page 2
        // loads, this asks for page 3.
        getListViewModel().loadBsList(iotUserId,++pageNum)
    }
    private fun bindSwipeRefresh() {
        // Resetting to 1 makes the observer clear entities when the response arrives.
        pageNum=1
        getListViewModel().loadBsList(iotUserId,pageNum)
    }

    override fun initData() {
        // The empty default covers a missing key.
        iotUserId= DateUtils.sp.getString("iotUserId","")!!
        getListViewModel().loadBsList(iotUserId,++pageNum)
    }

    override fun initView() {
        context?.let { activity?.let { mAdapter=BloodSugarListAdapter(it,entities) } }
        // This wrapper is what the recycler view shows, which is why the observer finishes with
        // lRecyclerViewAdapter.notifyDataSetChanged.
        lRecyclerViewAdapter= LRecyclerViewAdapter(mAdapter)
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).let {
            BindingAdapters.setupLuRecyclerView(it, activity!!, lRecyclerViewAdapter)
        }
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {
            BindingAdapters.styleSwipeRefresh(this)
        }

    }

    override fun getLayoutId(): Int
        = R.layout.fragment_blood_sugar_list

    override val viewModel: MainViewModel2
        get() = getListViewModel()

    override val variableId: Int
        get() = 7

    fun getListViewModel():BloodSugarListViewModel = bsListViewModel
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
    }
}
