/*
 * Binds a fixed list of MainHealthItemEntity into item_main_health rows for a RecyclerView.
 * onCreateViewHolder inflates each row into a MainHealthViewHolder, and onBindViewHolder copies
 * the entity's icon, title and three values into it. It chooses the first value's text size and
 * visibility by which title string the row carries. Taps on a row go to the caller-set onItemClick
 * callback.
 */
package com.caldenex.child.module.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.main.MainHealthItemEntity
import com.caldenex.child.widget.MainHealthItemPartView
import common.AppContextHolder
import util.ViewUtils

/**
 * @description 宝宝健康适配器
 */
class MainHealthAdapter(val context: Context, val datas: List<MainHealthItemEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the caller; while it is null, taps on rows do nothing.
     */
    var onItemClick: ((entity: MainHealthItemEntity, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_main_health, parent, false)
        return MainHealthViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MainHealthViewHolder.
        val viewHolder = holder as MainHealthViewHolder
        val entity = datas[position]
        viewHolder.icon.setImageResource(entity.icon)
        viewHolder.title.setText(entity.title)
        viewHolder.value1.setValue(entity.value1)
        viewHolder.value1.setUnit(entity.unit1)
        viewHolder.value2.setValue(entity.value2)
        viewHolder.value2.setUnit(entity.unit2)
        viewHolder.value3.text = entity.value3
        // entity.title must equal the resolved text of classSpeed or healthYysds exactly to take
        // those branches; any other title falls to else.
        val resources = AppContextHolder.app.resources
        val strCs = resources.getString(R.string.classSpeed)
        val strYysds = resources.getString(R.string.healthYysds)

        when (entity.title) {
            strCs -> {
                viewHolder.value1.setTextSizeForValue(10F)
                // Empty or "*" means no value, so the part is hidden: value1 "*" gives GONE, while
                // "36.5" gives VISIBLE.
                if (entity.value1.isEmpty() || entity.value1 == "*")
                    viewHolder.value1.visibility = View.GONE
                else
                    viewHolder.value1.visibility = View.VISIBLE
            }
            strYysds -> {
                // The healthYysds row never shows value1, whatever its content.
                viewHolder.value1.visibility = View.GONE
                viewHolder.value1.setTextSizeForValue(15F)
            }
            else -> {
                viewHolder.value1.setTextSizeForValue(15F)
                if (entity.value1.isEmpty() || entity.value1 == "*")
                    viewHolder.value1.visibility = View.GONE
                else
                    viewHolder.value1.visibility = View.VISIBLE
            }
        }
        // value2 follows the same empty-or-"*" rule for every title.
        if (entity.value2.isEmpty() || entity.value2 == "*")
            viewHolder.value2.visibility = View.GONE
        else
            viewHolder.value2.visibility = View.VISIBLE
        // The listener is set again on every bind, so a recycled row reports the entity and
        // position of its latest bind.
        ViewUtils.setClickListener(viewHolder.layout) {
            onItemClick?.invoke(entity, position)
        }
    }


    inner class MainHealthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon = view.findViewById<ImageView>(R.id.iv_icon_main_item_health) //图片
        val title = view.findViewById<TextView>(R.id.tv_title_main_item_health) //标题
        val value1 = view.findViewById<MainHealthItemPartView>(R.id.pv_value1_main_item_health) //值1
        val value2 = view.findViewById<MainHealthItemPartView>(R.id.pv_value2_main_item_health) //值2
        val layout = view.findViewById<ConstraintLayout>(R.id.cl_main_item_health) //布局
        val value3 = view.findViewById<TextView>(R.id.tv_value3_main_item_health) //值3
    }
}
