/*
 * Binds one month per list row: each item passes the shared reading map and a month-start date to
 * its grid view, sizes the view, and titles it with the year and month, tinting the title when it
 * is the current month. Taps from every grid are routed through the adapter's single listener.
 */
package com.caldenex.child.widget.select_date_dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import app.image.DateUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class SelectDateAdapter(
    private var context: Context,
    private val datas: ArrayList<Date>,
    private val dataMap: HashMap<String, String>,
    private val isClickEmptyData: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before any day is tapped, because each grid's click callback calls it
     * directly.
     */
    lateinit var listener: ((String) -> Unit)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            val nowDate = datas[position]
            // The order matters here: the map has to be in place before setNowDate copies
            // readings, and computeHeight needs the day list and offset that setNowDate builds.
            cakebdarView.setDateMap(dataMap)
            cakebdarView.setNowDate(nowDate)
            cakebdarView.setOnItemClickListener {
                listener.invoke(it)
            }
            cakebdarView.computeHeight()
            dateMonth.text = DateUtils.formatTime(nowDate.time, "yyyy年MM月")
            // Comparing the formatted year-month strings tells whether this row is the current
            // calendar month.
            if (DateUtils.formatTime(
                    nowDate.time,
                    "yyyy年MM月"
                ) == DateUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月")
            ) {
                dateMonth.setTextColor(context.resources.getColor(R.color.color_46B1E3))
            } else {
                dateMonth.setTextColor(context.resources.getColor(R.color.color_13C2C2))
            }
            // Read only when a tap happens, so setting it after the listener still applies to
            // every tap.
            cakebdarView.setIsClickEmptyData(isClickEmptyData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return if (datas.isEmpty()) {
            0
        } else {
            datas.size
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cakebdarView: CakebdarView = itemView.findViewById(R.id.mCakebdarView)
        var dateMonth: TextView = itemView.findViewById(R.id.tvDateMonth)
    }
}
