/*
 * Binds one of two kinds of alert rows, chosen once by the constructor's type. Type 0 renders
 * BloodPressureExceptions: tmplIden picks the heading, and the value text has its readings
 * coloured with spans. Any other type renders a TemperatureItem's temperature and time.
 * getItemLayoutId switches on the same type, so the layout and the cast in bindItem always agree.
 */
package app.bloodpressure

import com.caldenex.child.R
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.holder.ViewHolder
import android.widget.TextView
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.entity.bloodPressure.BloodPressureExceptions
import com.caldenex.child.entity.bracelet.TemperatureItem

class HealthAlertAdapter(
    context: Context,
    list: List<Any>,
    private val type: Int
) :
    BaseRecyclerAdapter<Any>(context, list) {
    @SuppressLint("SimpleDateFormat")
    override fun bindItem(holder: ViewHolder, data: Any, position: Int) {
        // Because type is fixed per adapter, the list must hold only the class that type expects;
        // any other item throws ClassCastException at the cast.
        when (type) {
            0 -> {
                val entity = data as BloodPressureExceptions
                val tv = holder.findView<TextView>(R.id.tv_aylertValues)
                // ssb starts empty and each branch appends its text before colouring ranges of it.
                // A tmplIden that matches no branch leaves tv blank, and tv_heathName keeps
                // whatever text the recycled view last held.
                val ssb = SpannableStringBuilder()
                // Two separate span objects are needed because calling setSpan again with the same
                // span object only moves it. One shared span could not colour both the systolic
                // and diastolic parts.
                val fcsR = ForegroundColorSpan(context.resources.getColor(R.color.redFont))
                val fcsB = ForegroundColorSpan(context.resources.getColor(R.color.redFont))
                when (entity.tmplIden) {
                    "K-01" -> {
                        holder.setText(R.id.tv_heathName, "血压偏高")
                        // Example: systolic "140" and diastolic "90" give "140/90mmHg".
                        // indexOf("/") is 3, so the systolic span covers 0..3, and the diastolic
                        // span covers 4 to length 10 minus 4, which is 6, i.e. "90".
                        val values = entity.systolic + "/" + entity.diastolic + "mmHg"
                        ssb.append(values)
                        // toInt throws NumberFormatException when systolic or diastolic is not a
                        // plain integer string.
                        if (entity.systolic.toInt() >= 135) {
                            ssb.setSpan(
                                fcsR,
                                0,
                                values.indexOf("/"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (entity.diastolic.toInt() >= 85) {
                            ssb.setSpan(
                                fcsB,
                                values.indexOf("/") + 1,
                                values.length - 4,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    "K-02" -> {
                        holder.setText(R.id.tv_heathName, "血压偏低")
                        val values = entity.systolic + "/" + entity.diastolic + "mmHg"
                        ssb.append(values)
                        if (entity.systolic.toInt() < 90) {  //若小于90则说明是偏低
                            ssb.setSpan(
                                fcsR,
                                0,
                                values.indexOf("/"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // Same range arithmetic as the high branch: the span ends before the
                        // four-character "mmHg" suffix.
                        if (entity.diastolic.toInt() < 60) {
                            ssb.setSpan(
                                fcsB,
                                values.indexOf("/") + 1,
                                values.length - 4,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    "P-01" -> {
                        holder.setText(R.id.tv_heathName, "脉搏过快")
                        // The three-character unit is cut off by length - 3. For example, "110"
                        // gives "110次/分" of length 6, so the span covers 0..3, the digits only.
                        val values = entity.pulseRate + "次/分"
                        ssb.append(values)
                        // Unlike the blood pressure branches, the pulse value is coloured
                        // unconditionally for both pulse templates.
                        ssb.setSpan(
                            fcsR,
                            0,
                            values.length - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    "P-02" -> {
                        holder.setText(R.id.tv_heathName, "脉搏过缓")
                        val values = entity.pulseRate + "次/分"
                        ssb.append(values)
                        ssb.setSpan(
                            fcsR,
                            0,
                            values.length - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The heading is set inside the branches, but the value text and check time are
                // set for every blood pressure item.
                tv.text = ssb
                holder.setText(R.id.tv_time, entity.checkTime)
            }
            else -> {

                // Type other than 0 reuses the bracelet details layout and fills only its two text
                // views.
                val temperatureItem = data as TemperatureItem
                holder.setText(R.id.tv_heart, temperatureItem.userTemp)
                holder.setText(R.id.tv_time, temperatureItem.createTime)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return when (type) {
            0 -> R.layout.item_healthrecord_healtalert
            else -> R.layout.item_braceletdetails
        }
    }
}
