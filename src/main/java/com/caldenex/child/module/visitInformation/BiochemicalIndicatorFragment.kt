/*
 * Shows a patient's biochemical indicator categories in a list and opens a details screen for the
 * one tapped. initData reads iotUserId and patientId from the arguments, and initView wraps an
 * IndicatorTypeAdapter in a LuRecyclerViewAdapter. The list is requested on every onResume and on
 * retry through retrofit, using BiochemicalIndicatorFragmentGetListData built with this fragment.
 * The indicators list is shared by the adapter and the click handler, so a tap at position n opens
 * indicators[n].
 */
package com.caldenex.child.module.visitInformation

import app.binding.BindingAdapters
import com.caldenex.base.base.BaseFragment
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.IndicatorType
import app.indicator.IndicatorTypeAdapter
import kotlinx.android.synthetic.main.fragment_biochemical_indicator.*
import navigation.startActivity
import com.caldenex.base.base.retrofit

class BiochemicalIndicatorFragment
    : BaseFragment() {
    var iotUserId = ""
        private set
    var patientId = ""
        private set

    private lateinit var mAdapter: IndicatorTypeAdapter
    lateinit var mLRecyclerViewAdapter: LuRecyclerViewAdapter

    val indicators = mutableListOf<IndicatorType>()

    override fun getLayoutId(): Int = R.layout.fragment_biochemical_indicator

    override
    fun onRetry() {
        showLoading()
        biochemicalListData()
    }

    override
    fun initData() {
        // Missing arguments or keys leave the ids as empty strings, and these are passed on to the
        // details screen unchanged.
        arguments?.also { iotUserId = it.getString("iotUserId") ?: "" }
        arguments?.also { patientId = it.getString("patientId") ?: "" }
        showLoading()
    }

    /** 指标点击事件 */
    private fun indicatorClickListener(indicatorType: IndicatorType) {
        // The tapped category's name goes in as the title, and its code is sent with both ids so
        // the details screen can query the same patient.
        startActivity<BiochemicalIndicatorDetailsActivity>(
                "title" to indicatorType.name,
                "code" to indicatorType.code,
                "iotUserId" to iotUserId,
                "patientId" to patientId)
    }

    override fun initView() {
        activity?.apply {
            mAdapter = IndicatorTypeAdapter(this, indicators)
            mLRecyclerViewAdapter = LuRecyclerViewAdapter(mAdapter)
            BindingAdapters.setupLuRecyclerView(this@BiochemicalIndicatorFragment.clientList, this, mLRecyclerViewAdapter)

            // The position indexes the same indicators list the adapter was built on, so that list
            // must change only together with the adapter's data.
            mAdapter.itemClickListener = { _, position -> indicatorClickListener(indicators[position]) }
        }
        clientList.setLoadMoreEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, including the first one after creation, so coming back
        // from the details screen reloads the categories.
        biochemicalListData()
    }

    /** 生化指标分类列表 */
    fun biochemicalListData() {
        retrofit(dsl = BiochemicalIndicatorFragmentGetListData(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object
}
