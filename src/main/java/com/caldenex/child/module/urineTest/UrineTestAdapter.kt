/*
 * Takes the activity's items list, which the activity fills before notifying the wrapping
 * LRecyclerViewAdapter. Each row is bound with the layout and variable id given here.
 */
package com.caldenex.child.module.urineTest

import app.databinding.UrineTestItemBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.urineTest.UrineTestItemEntity

/**
 * 尿常规记录列表的条目（item_urine_test，条目变量 id 20）。
 */
class UrineTestAdapter(data: MutableList<UrineTestItemEntity>) :
    DataBindingRecyclerAdapter<UrineTestItemBinding, UrineTestItemEntity>(data) {

    override fun getItemLayoutId(): Int = R.layout.item_urine_test

    override fun getVariableId(): Int = 20
}
