/*
 * Shows the first record of each type in a two-column grid backed by items, which is shared with
 * OriginInfoAdapter. initData reads iotUserId and starts the list request at once. onRetry shows
 * the loading state first and then repeats the request. Both the fetch and item taps are handed to
 * objects built with this fragment: OriginalVisitInformationFragmentGetListData and
 * OriginalVisitInformationFragmentInitRecyclerView.
 */
package com.caldenex.child.module.visitInformation

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.base.base.BaseFragment
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity
import app.indicator.OriginInfoAdapter
import kotlinx.android.synthetic.main.fragment_original_visit_information_view.*

class OriginalVisitInformationFragment : BaseFragment() {
    var iotUserId = ""
        private set

    val items = mutableListOf<OriginInfoFirstEntity>()
    lateinit var mAdapter: OriginInfoAdapter

    override fun getLayoutId(): Int = R.layout.fragment_original_visit_information_view

    override fun onRetry() {
        showLoading()
        originalListData()
    }

    override fun initData() {
        // A missing argument or key leaves iotUserId as an empty string.
        arguments?.also { iotUserId = it.getString("iotUserId") ?: "" }
        originalListData()

    }

    override fun initView() {
        // Two columns, scrolling vertically, not reversed.
        val manager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
        mAdapter = OriginInfoAdapter(requireContext(), items)
        recyclerView.adapter = mAdapter

        // Tap handling is delegated to an object that receives this fragment, so it can reach
        // items and iotUserId.
        mAdapter.onItemClick = OriginalVisitInformationFragmentInitRecyclerView(this)
    }

    /** 首页记录（各类型的第一张） */
    fun originalListData() {
        retrofit(dsl = OriginalVisitInformationFragmentGetListData(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
