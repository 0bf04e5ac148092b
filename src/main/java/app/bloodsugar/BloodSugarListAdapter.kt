/*
 * Binds blood sugar history rows: a date, a time, the value, the record type and a check-status
 * label with an optional mark icon. Rows sharing a calendar day with the row above hide their
 * date, so the list reads as day groups. The list must therefore be ordered so that rows of the
 * same day sit next to each other.
 */
package app.bloodsugar

import com.caldenex.child.R
import android.content.Context
import app.holder.ViewHolder
import app.image.DateUtils
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.entity.bloodSugar.BSListEntity

/**
 * 血糖历史列表适配器
 *
 */
class BloodSugarListAdapter(context: Context, dataList: List<BSListEntity>) :
    BaseRecyclerAdapter<BSListEntity>(context, dataList) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_bloodsugar
    }

    override fun bindItem(holder: ViewHolder, entity: BSListEntity, position: Int) {
        // The date and time fields both come from the one entity.date, formatted with
        // formatTimeGmt8 using a day pattern and an HH:mm:ss pattern.
        holder.setText(
            R.id.date,
            DateUtils.formatTimeGmt8(entity.date, "yyyy\u5e74MM\u6708dd\u65e5")
        )
        holder.setText(
            R.id.time,
            DateUtils.formatTimeGmt8(entity.date, "HH:mm:ss")
        )
        // The string resource is a format template that receives the reading as text.
        holder.setText(
            R.id.value, String.format(
                context.resources.getString(R.string.str_bs_list_value), entity.bloodSugar.toString()
            )
        )
        holder.setText(R.id.type, entity.recordTypeName)
        holder.setText(R.id.tagRecord, entity.bsCheckStatusName)

        // Row 0 always shows its date. For example, rows at 08:00 and 20:00 on one day show the
        // date once, on the first row. Both branches set visibility, so a reused row view does not
        // keep an earlier state.
        if (position == 0) {
            holder.setVisible(R.id.date, true)
        } else {
            // Compares the formatted day strings, not the raw timestamps, so any two times on the
            // same day match.
            if (DateUtils.formatTimeGmt8(
                    dataList[position - 1].date, "yyyy\u5e74MM\u6708dd\u65e5"
                ) ==
                DateUtils.formatTimeGmt8(
                    entity.date, "yyyy\u5e74MM\u6708dd\u65e5"
                )
            ) {
                holder.setVisible(R.id.date, false)
            } else {
                holder.setVisible(R.id.date, true)
            }
        }

        // Only status "-1" hides the icon; every other value shows it.
        if (entity.bsCheckStatus == "-1") {
            holder.setVisible(R.id.imgTag, false)
        } else {
            holder.setVisible(R.id.imgTag, true)
        }

        // Statuses 0, 1 and 2 each pick a mark drawable; other statuses leave the image as it was.
        when (entity.bsCheckStatus) {
            "0" -> holder.setImageRes(R.id.imgTag, R.drawable.ic_mark1)
            "1" -> holder.setImageRes(R.id.imgTag, R.drawable.ic_mark2)
            "2" -> holder.setImageRes(R.id.imgTag, R.drawable.ic_mark)
        }
    }
}
