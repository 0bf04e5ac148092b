/*
 * Shows blood-sugar table data in a horizontally scrolling list with load-more turned off, and
 * offers a range dialog from a button. The first page is requested in initData. Results arrive
 * through tableData and either replace or extend the adapter's data, depending on pageNum. A
 * scroll listener shows a fixed message whenever scrolling stops with the last item in view.
 */
package com.caldenex.child.module.bloodSugar

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.events.BaseBindingFragment as BaseFragment2
import app.binding.BindingAdapters
import app.bloodsugar.BloodSugarViewModel
import app.bloodsugar.PolicyAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.bloodSugar.BloodSugarTableItemEntity
import com.caldenex.child.widget.dialog.RangeDialog
import app.databinding.MsgCenterBindingBase
import app.ui2.clickWithTrigger as onClick
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils
import app.events.MainViewModel2

class BsTableFragment : BaseFragment2<MsgCenterBindingBase>(){
    /**
     * The shown code only increments this in initData, so it becomes 1 on the first load.
     */
    var pageNum=0
    private val bsTableViewModel: BloodSugarViewModel by viewModel()
    var iotUserId:String=""
    lateinit var mAdapter: PolicyAdapter
    lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
    val items:ArrayList<BloodSugarTableItemEntity> = arrayListOf<BloodSugarTableItemEntity>()


    override fun onViewReady() {
        requireView().findViewById<ImageView>(R.id.btnRange).apply {
            // Opens RangeDialog under the tag "confirm". If fragmentManager is null, nothing is
            // shown.
            this?.onClick {
                val dialog = RangeDialog()
                fragmentManager?.let { it1 ->
                    dialog.show(it1, "confirm")
                }
            }
        }
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        getTableViewModel().tableData.observe(viewLifecycleOwner) {pageEntity ->
            if(pageEntity.list.size==0){showToast(resources.getString(R.string.base_no_measurement_data))}
            // Page 1 replaces the adapter's data. Any other page is appended, and the load-more
            // indicator is closed with a count of 10.
            if(pageNum==1){
                mAdapter?.replaceData(pageEntity.list)
            }else{
                mAdapter?.addData(pageEntity.list)
                requireView().findViewById<LuRecyclerView>(R.id.recyclerView).refreshComplete(10)
            }
            mAdapter?.notifyDataSetChanged()
        }
        // Tell the user once the list has been scrolled to its last item
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
            override fun onScrollStateChanged(recyclerView:RecyclerView, newState:Int) {
                // The check runs only once scrolling has come to rest, not on every scroll step.
                if (newState === RecyclerView.SCROLL_STATE_IDLE) {
                    // Grid is matched before Linear because GridLayoutManager extends
                    // LinearLayoutManager. Any other layout manager yields -1.
                    val lastVisibleItemPosition = when (val layoutManager = recyclerView.layoutManager) {
                        is GridLayoutManager -> {
                            layoutManager.findLastVisibleItemPosition()
                        }
                        is LinearLayoutManager -> {
                            layoutManager.findLastVisibleItemPosition()
                        }
                        is StaggeredGridLayoutManager -> {
                            // A staggered grid reports one last position per span, and the largest
                            // is used. For example, spans ending at 7 and 9 give 9.
                            val into = IntArray(layoutManager.spanCount)
                            layoutManager.findLastVisibleItemPositions(into)
                            into.maxOf {
                                it
                            }
                        }
                        else -> {
                            -1
                        }
                    }
                    // With 20 items the last index is 19, so the message shows when position 19 is
                    // visible. It repeats on each idle state while the list stays at the end.
                    if (lastVisibleItemPosition == recyclerView.layoutManager!!.itemCount - 1) {
                        showToast("\u5df2\u52a0\u8f7d\u5b8c\u6700\u8fd190\u5929\u6570\u636e")

                    }
                }
            }
        })
    }

    override fun initData() {
        iotUserId=DateUtils.sp.getString("iotUserId","")!!
        getTableViewModel().getBloodSugarTable(iotUserId,++pageNum)
    }

    override fun initView() {
        // PolicyAdapter receives items and 0. Later updates go through its replaceData and
        // addData.
        activity?.let { mAdapter=PolicyAdapter(items, 0) }
        lRecyclerViewAdapter= LRecyclerViewAdapter(mAdapter)
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).let {
            BindingAdapters.setupLuRecyclerView(it, activity!!, lRecyclerViewAdapter)
        }
        // This is set after setupLuRecyclerView, so this horizontal LinearLayoutManager is the one
        // in effect, and the end-of-list check follows horizontal scrolling.
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).layoutManager=context.let { LinearLayoutManager(it).apply { orientation=LinearLayoutManager.HORIZONTAL } }
        // With load-more off, no page beyond the first is requested from this fragment's shown
        // code.
        requireView().findViewById<LuRecyclerView>(R.id.recyclerView).setLoadMoreEnabled(false)
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_blood_sugar_table

    override val viewModel: MainViewModel2
        get() = getTableViewModel()

    override val variableId: Int
        get() = 9

    fun getTableViewModel():BloodSugarViewModel = bsTableViewModel
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
    }
}
