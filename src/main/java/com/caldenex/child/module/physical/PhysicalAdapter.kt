/*
 * Binds each physical-check record in a recycler list to a row of up to three labelled readings
 * under a date header. bindItem casts the item to PhysicalEntity and picks which readings to show
 * from which fields are null or empty. It passes titles, values, units, colour lambdas and one of
 * the two visibility lambdas to bindRow, which writes all three columns. It then hides the date
 * when the previous item falls on the same day, so every item in the data must be a
 * PhysicalEntity.
 */
package com.caldenex.child.module.physical

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import common.AppContextHolder
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.physical.PhysicalEntity
import app.holder.ViewHolder
import app.image.DateUtils

class PhysicalAdapter(context: Context, data: List<Any>) : BaseRecyclerAdapter<Any>(context, data) {

    //隐藏时保留占位
    var setVisibility:(holder : ViewHolder, viewId : Int, visible : Boolean) -> Unit = { holder, viewId, visible ->
        holder.findView<View>(viewId).visibility = if(visible)View.VISIBLE else View.INVISIBLE
    }

    //隐藏时不占位
    var setGone:(holder : ViewHolder, viewId : Int, visible : Boolean) -> Unit = { holder, viewId, visible ->
        holder.findView<View>(viewId).visibility = if(visible)View.VISIBLE else View.GONE
    }

    /**
     * Every row uses this one layout, so it must contain all the view ids that bindItem and
     * bindRow look up.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.item_physical_list
    }

    override fun bindItem(holder: ViewHolder, data: Any, position: Int) {
        // The cast throws ClassCastException for any item that is not a PhysicalEntity.
        val item = data as PhysicalEntity

        // The date text is written on every bind, and whether it is shown is decided at the end of
        // this method.
        holder.setText2(R.id.tv_date, DateUtils.formatTimeGmt8(item.checkDate, "yyyy年MM月dd日"))

        // Branches are tried in order and the first match wins, so height/weight/BMI beats blood
        // pressure, which beats the glucose, oxygen and temperature combinations. A null in any of
        // the six vital fields goes straight to the empty height/weight/BMI row. Example: all six
        // are non-null, height, weight and BMI are empty, and sbp is "120", which gives the
        // blood-pressure row. If instead sbp, dbp, hr and value are empty, os is "98" and tempv is
        // "36.5", the oxygen and temperature row is chosen with setGone, so the blank third column
        // collapses.
        if(item.sbp == null || item.dbp == null || item.hr == null || item.os == null ||
                item.value == null || item.tempv == null) {
            //数据不完整时显示空的身高、体重、BMI
            bindRow(holder, "身高", "", "cm", {R.color.color_blue_bg},
            "体重", "", "kg", {R.color.color_blue_bg},
            "BMI", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setVisibility)
        } else if(item.height.isNotEmpty() || item.weight.isNotEmpty() || item.bmi.isNotEmpty()) {
            //身高、体重、BMI
            bindRow(holder, "身高", item.height, "cm", {R.color.color_blue_bg},
            "体重", item.weight, "kg", {R.color.color_blue_bg},
            "BMI", item.bmi, "", {R.color.color_blue_bg},
            { item.getBmiTextColor() } ,
            setVisibility)
        } else if(item.sbp.isNotEmpty() || item.dbp.isNotEmpty() || item.hr.isNotEmpty()) {
            //血压+心率
            bindRow(holder, "高压", item.sbp, "mmHg", { item.getHighTextColor() },
            "低压", item.dbp, "mmHg", { item.getLowTextColor() },
            "心率", item.hr, "分/次", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setVisibility)
        } else if(item.os.isNotEmpty() && item.value.isNotEmpty() && item.tempv.isNotEmpty()) {
            //血氧 体温 血糖
            bindRow(holder, "血糖", item.value, "mmol/L", { R.color.color_blue_bg },
            "血氧", item.os, "%", { item.getOsTextColor() },
            "体温", item.tempv, "℃",{R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setVisibility)
        } else if(item.os.isNotEmpty() && item.value.isNotEmpty() ) {
            //血氧 血糖
            bindRow(holder, "血糖", item.value, "mmol/L", {R.color.color_blue_bg},
            "血氧", item.os, "%", { item.getOsTextColor() },
            "", "", "",{R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else if(item.tempv.isNotEmpty() && item.value.isNotEmpty() ) {
            //体温 血糖
            bindRow(holder, "血糖", item.value, "mmol/L", {R.color.color_blue_bg},
            "体温", item.tempv, "℃", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else if(item.os.isNotEmpty() && item.tempv.isNotEmpty()) {
            //血氧 体温
            bindRow(holder, "血氧", item.os, "%", {item.getOsTextColor()},
            "体温", item.tempv, "℃", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else if(item.value .isNotEmpty()) {
            //只有血糖
            bindRow(holder, "血糖", item.value, "mmol/L", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else if(item.os.isNotEmpty() ) {
            //只有血氧
            bindRow(holder, "血氧", item.os, "%", {item.getOsTextColor()},
            "", "", "", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else if(item.tempv.isNotEmpty() ) {
            //只有体温
            bindRow(holder, "体温", item.tempv, "℃", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            "", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setGone)
        } else {
            //没有任何数据时显示空的身高、体重、BMI
            bindRow(holder, "身高", "", "cm", {R.color.color_blue_bg},
            "体重", "", "kg", {R.color.color_blue_bg},
            "BMI", "", "", {R.color.color_blue_bg},
            { R.color.color_blue_bg },
            setVisibility)
        }

        //与上一条同一天时隐藏日期
        if (position != 0) {
            // Calendar days are compared, not timestamps, because both dates are formatted as
            // year-month-day in GMT+8. For example, checks at 09:00 and 21:00 on the same GMT+8
            // day hide the later row's date. Only the item directly before is checked, so same-day
            // items share one date only when they are adjacent.
            val lastItem = dataList[position - 1] as PhysicalEntity
            val lastDate = DateUtils.formatTimeGmt8(lastItem.checkDate, "yyyy-MM-dd")
            val currentDate = DateUtils.formatTimeGmt8(item.checkDate, "yyyy-MM-dd")
            if (lastDate == currentDate) {
                // Both branches set visibility explicitly because row views are recycled and may
                // still hold the state from an earlier bind.
                holder.setVisible(R.id.tv_date, false)
            } else {
                holder.setVisible(R.id.tv_date, true)
            }
        } else {
            // The first row has no item before it, so it always shows its date.
            holder.setVisible(R.id.tv_date, true)
        }
    }

    /**
     * Fills a row's three columns, using the visibility lambda the caller passes, which hides this
     * class's property of the same name. Full rows get INVISIBLE so empty columns keep their
     * space. Partial rows get GONE so those columns collapse.
     */
    fun bindRow(holder : ViewHolder,
                content1 : String, valueOne : String, unit1 : String, colorOne: (value:String) -> Int,
                content2 : String, valueTwo : String, unit2 : String, colorTwo: (value:String) -> Int,
                content3 : String, valueThree : String, unit3 : String, colorThree: (value:String) -> Int,
                colorThreeTitle: (value:String) -> Int,
                setVisibility:(holder : ViewHolder, viewId : Int, visible : Boolean) -> Unit) {

        //标题可见性
        setVisibility(holder, R.id.header_iv_1, content1.isNotEmpty())
        setVisibility(holder, R.id.header_iv_2, content2.isNotEmpty())
        setVisibility(holder, R.id.header_iv_3, content3.isNotEmpty())

        // Titles follow the same rule as the header images above, so a column with an empty title
        // shows neither.
        setVisibility(holder, R.id.tv_title_1, content1.isNotEmpty())
        setVisibility(holder, R.id.tv_title_2, content2.isNotEmpty())
        setVisibility(holder, R.id.tv_title_3, content3.isNotEmpty())

        //数值可见性
        setVisibility(holder, R.id.tv_values_1, !TextUtils.isEmpty(valueOne))
        // Values, and the units below, are keyed on the value string. In the empty
        // height/weight/BMI row, the titles stay visible while values and units are hidden but
        // keep their space.
        setVisibility(holder, R.id.tv_values_2, !TextUtils.isEmpty(valueTwo))
        setVisibility(holder, R.id.tv_values_3, !TextUtils.isEmpty(valueThree))

        //单位可见性
        setVisibility(holder, R.id.tv_unit_1, !TextUtils.isEmpty(valueOne))
        // A unit is shown whenever its value is non-empty, even if the unit text itself is empty,
        // as in the BMI column.
        setVisibility(holder, R.id.tv_unit_2, !TextUtils.isEmpty(valueTwo))
        setVisibility(holder, R.id.tv_unit_3, !TextUtils.isEmpty(valueThree))

        //设置标题、数值、单位
        holder.setText2(R.id.tv_title_1, content1)
        // Texts are written even into hidden views, so a recycled row never keeps readings from a
        // previous item.
        holder.setText2(R.id.tv_values_1, valueOne)
        holder.setText2(R.id.tv_unit_1, unit1)

        holder.setText2(R.id.tv_title_2, content2)
        holder.setText2(R.id.tv_values_2, valueTwo)
        holder.setText2(R.id.tv_unit_2, unit2)

        // After the texts, each colour lambda is called with its column's value and must return a
        // colour resource id. The value and unit of a column share that colour. The third title
        // takes its colour from colorThreeTitle, called with the first value. Every lambda
        // bindItem passes ignores its argument.
        holder.setText2(R.id.tv_title_3, content3)
        holder.setText2(R.id.tv_values_3, valueThree)
        holder.setText2(R.id.tv_unit_3, unit3)

        //设置颜色
        (holder.findView(R.id.tv_values_1) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorOne(valueOne)))
        (holder.findView(R.id.tv_values_2) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorTwo(valueTwo)))
        (holder.findView(R.id.tv_values_3) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorThree(valueThree)))

        (holder.findView(R.id.tv_unit_1) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorOne(valueOne)))
        (holder.findView(R.id.tv_unit_2) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorTwo(valueTwo)))
        (holder.findView(R.id.tv_unit_3) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorThree(valueThree)))

        (holder.findView(R.id.tv_title_3) as TextView).setTextColor(AppContextHolder.getContext().resources.getColor(colorThreeTitle(valueOne)))
    }
}
