/*
 * Binds health record rows by type. Type 0 shows ListBloodPressureVo readings grouped by day; any
 * other type shows a BraceletRateItem's pulse and time. For blood pressure rows, each row formats
 * its own checkDateCopy and those of its neighbours in dataList as MM.dd. It compares them to
 * decide whether the date heading is visible and which rounded background the row gets. Only
 * adjacent rows are grouped, so readings of one day must be contiguous in the list.
 */
package app.bloodpressure

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.ViewHolder
import app.image.DateUtils
import com.caldenex.child.R
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.entity.bloodPressure.ListBloodPressureVo
import com.caldenex.child.entity.bracelet.BraceletRateItem

class HealthRecordAdapter(
    context: Context,
    list: List<Any>,
    private val type: Int
) :
    BaseRecyclerAdapter<Any>(context, list) {
    @SuppressLint("SimpleDateFormat", "StringFormatInvalid")
    override fun bindItem(holder: ViewHolder, data: Any, position: Int) {
        when (type) {
            0 -> {
                val vo = data as ListBloodPressureVo
                holder.setText(
                    R.id.tv_date,
                    DateUtils.getInstance().formatTimeGmt8(vo.checkDateCopy, "yyyy年MM月dd日")
                )
                // The averages are shown as "systolic/diastolic" with no unit.
                holder.setText(R.id.tv_values, "${vo.avgSystolic}/${vo.avgDiastolic}")
                val dataSource = vo.dataSource
                holder.setText(
                    R.id.tv_dateSource,
                    "数据来源: " + if (dataSource == null) "" else dataSource
                )
                var mp = ""
                // Only measurePlace 1 and 2 have text; any other value, including null, leaves
                // tv_mp empty.
                if (vo.measurePlace == 1) mp = "家庭测量" else if (vo.measurePlace == 2) mp = "诊室测量"
                holder.setText(R.id.tv_mp, mp)
                val textView = holder.findView<TextView>(R.id.tv_values)
                textView.setTextColor(
                    context.resources.getColor(
                        when (vo.level) {
                            0 -> R.color.normalLevel
                            1 -> R.color.firstLevel
                            2 -> R.color.secondLevel
                            3 -> R.color.thirdLevel
                            4 -> R.color.fourthLevel
                            5 -> R.color.fifthLevel
                            else -> R.color.main_right_title_color
                        }
                    )
                )
                holder.setText(R.id.tv_pulseRate, vo.avgPulseRate)
                // checkTime must contain a space followed by a time with at least one colon. For
                // example, a date, a space and then "08:30:15" displays "08:30"; without the space
                // or colon, indexing throws IndexOutOfBoundsException.
                val splits = vo.checkTime.split(" ")[1].split(":")
                holder.setText(R.id.tv_checkTime, splits[0] + ":" + splits[1])
                // position == 0 short-circuits, so dataList[-1] is never read. The heading shows
                // only on the first row of each day.
                if (position == 0 || DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position - 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd")
                ) {
                    holder.setVisible(R.id.tv_date, true)
                } else {
                    holder.setVisible(R.id.tv_date, false)
                }
                val content = holder.findView<ConstraintLayout>(R.id.content)
                // Background rules: the first row of a multi-row day gets head_bg and its last row
                // gets foot_bg. A day with a single row gets content_bg, and a middle row gets
                // linear_boder. For example, with days A, A, B: row 0 is head, row 1 is foot
                // (previous A, next B), and row 2 is content.
                if (position == 0) {
                    // With a single item, dataList.size == 1 short-circuits, so dayOf(1) is never
                    // evaluated out of range.
                    content.setBackgroundResource(
                        if (dataList.size == 1 || dayOf(1) != dayOf(0)) R.drawable.item_content_bg
                        else R.drawable.item_head_bg
                    )
                } else if (position == dataList.size - 1) {
                    // The last row has no next neighbour, so it compares only with the previous
                    // row: a different day makes it a one-row group.
                    content.setBackgroundResource(
                        if (dayOf(position - 1) != dayOf(position)) R.drawable.item_content_bg
                        else R.drawable.item_foot_bg
                    )
                } else if (DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position - 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) == DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd") && DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position + 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd")
                ) {
                    // Same day as the previous row but not the next one: this row closes a group.
                    content.setBackgroundResource(R.drawable.item_foot_bg)
                } else if (DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position - 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd") && DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position + 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) == DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd")
                ) {
                    // Different day from the previous row but same as the next one: this row opens
                    // a group.
                    content.setBackgroundResource(R.drawable.item_head_bg)
                } else if (DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position - 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd") && DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position + 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd")
                ) {
                    // Different from both neighbours: a one-row group in the middle of the list.
                    content.setBackgroundResource(R.drawable.item_content_bg)
                } else {
                    // Same day as both neighbours: an inner row of a group of three or more.
                    content.setBackgroundResource(R.drawable.linear_boder)
                }
                if (position == 0 || DateUtils.getInstance()
                        .formatTimeGmt8(
                            (dataList[position - 1] as ListBloodPressureVo).checkDateCopy,
                            "MM.dd"
                        ) != DateUtils.getInstance()
                        .formatTimeGmt8(vo.checkDateCopy, "MM.dd")
                ) {
                    holder.setVisible(R.id.tv_date, true)
                } else {
                    holder.setVisible(R.id.tv_date, false)
                }
            }
            else -> {
                // Type other than 0 reuses the bracelet details layout and fills only its two text
                // views.
                val braceletRateItem = data as BraceletRateItem
                holder.setText(R.id.tv_heart, braceletRateItem.pulseRate)
                holder.setText(R.id.tv_time, braceletRateItem.checkTime)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return when (type) {
            0 -> R.layout.item_healthrecord_bloodpressure
            else -> R.layout.item_braceletdetails
        }
    }

    /**
     * Casts to ListBloodPressureVo, so it is valid only when type is 0 and index is within
     * dataList.
     */
    private fun dayOf(index: Int) = DateUtils.getInstance()
        .formatTimeGmt8((dataList[index] as ListBloodPressureVo).checkDateCopy, "MM.dd")
}
