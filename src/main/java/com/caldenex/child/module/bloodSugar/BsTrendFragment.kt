/*
 * Shows one user's blood sugar over a chosen date range, as a line chart of readings and a pie of
 * low, normal and high counts. The two date fields and ten radio buttons all write into the shared
 * fields startMillis, endMillis and recordType and then call requestBsData, which asks the view
 * model for both the line and the pie with the same arguments. Results come back through the view
 * model's trendData and pieData observers, which redraw the chart, the pie and the count labels.
 * The three radio groups behave as one exclusive choice, since checking a button in one group
 * clears the other two.
 */
package com.caldenex.child.module.bloodSugar

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.events.BaseBindingFragment as BaseFragment2
import app.bloodsugar.BloodSugarChartViewModel
import com.caldenex.child.R
import com.caldenex.child.entity.lineview.BloodSugarDataEntity
import com.caldenex.child.entity.lineview.LineViewEntity
import com.caldenex.child.widget.BSLinePieViewDetailed
import com.caldenex.child.widget.LinePieView
import com.caldenex.child.widget.LineViewChart
import app.databinding.SimpleViewBinding
import app.dialog.DatePickerDialog
import app.ui2.clickWithTrigger as onClick
import app.ui2.setVisible as visible
import app.image.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class BsTrendFragment : BaseFragment2<SimpleViewBinding>() {

    /**
     * Resolved by Koin. The same instance serves the requests and the two observers, so replies
     * always land in this fragment's views.
     */
    override val viewModel: BloodSugarChartViewModel by viewModel()

    /**
     * Stays empty until initData reads it from DateUtils.sp, so any request sent before then
     * carries an empty user id.
     */
    var iotUserId: String = ""
    /**
     * Both bounds stay 0 until initView sets them. Each date picker then limits its range using
     * the other bound, so start cannot pass end and end cannot fall before start.
     */
    var startMillis: Long = 0
    var endMillis: Long = 0
    /**
     * Built once and refilled in place on every trendData update, not replaced.
     */
    val lineViewEntity = LineViewEntity()
    /**
     * Holds counts in the order low, normal, high, which must match the order of the three colours
     * given to setValuesAndColors.
     */
    val pieCounts = arrayListOf(0, 0, 0)
    /**
     * The default "2" matches btnLimosis, the button checked in onViewStateRestored. The value "0"
     * also hides the pie breakdown.
     */
    var recordType = "2"
    override fun onViewReady() {
        // The start picker can go back no further than the fixed offset from now, and no later
        // than the current endMillis.
        requireView().findViewById<TextView>(R.id.startTime).onClick {
            val datePicker = context?.let { ctx ->
                DatePickerDialog(
                    // earliest selectable start: 89 days back
                    ctx, System.currentTimeMillis() - 7689600000L,
                    endMillis
                )
            }
            datePicker?.pickerMode = 0
            datePicker?.show()
            // Opens the picker on the date already shown, so the field text must stay in
            // yyyy-MM-dd form.
            datePicker?.setDate(requireView().findViewById<TextView>(R.id.startTime).text.toString())
            datePicker?.saveListener = object : DatePickerDialog.OnSaveListener {
                override fun onSave(result: String) {
                    requireView().findViewById<TextView>(R.id.startTime).text = result
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // Parsing at GMT+8 turns the picked day into 00:00 of that day in UTC+8, which
                    // is 16:00 UTC of the day before, whatever the device's own zone is. The
                    // non-null assertion holds because parse throws on text that does not match
                    // the pattern.
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+8")
                    startMillis = simpleDateFormat.parse(result)!!.time
                    requestBsData()
                }
            }
        }
        // The end picker is bounded below by startMillis and above by the current time.
        requireView().findViewById<TextView>(R.id.endTime).onClick {
            val datePicker = context?.let { ctx ->
                DatePickerDialog(
                    ctx,
                    startMillis, System.currentTimeMillis()
                )
            }
            datePicker?.pickerMode = 0
            datePicker?.show()
            datePicker?.setDate(requireView().findViewById<TextView>(R.id.endTime).text.toString())
            datePicker?.saveListener = object : DatePickerDialog.OnSaveListener {
                override fun onSave(result: String) {
                    requireView().findViewById<TextView>(R.id.endTime).text = result
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+8")
                    // After a pick, endMillis becomes the start of the chosen day. This differs
                    // from initView, which sets it to the current moment.
                    endMillis = simpleDateFormat.parse(result)!!.time
                    requestBsData()
                }
            }
        }
        // Each branch runs only while its button is checked. When clearCheck in another group's
        // listener fires this listener with checkedId -1, it falls to else, so a single tap sends
        // only one request.
        requireView().findViewById<RadioGroup>(R.id.radioGroup1)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.btnLimosis -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnLimosis).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "2"
                            requestBsData()
                        }
                    }
                    R.id.btnBeforeLunch -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnBeforeLunch).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "4" // 午餐前
                            requestBsData()
                        }
                    }
                    R.id.btnAfterLunch -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnAfterLunch).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "5" // 午餐后
                            requestBsData()
                        }
                    }
                    R.id.btnAfterBreakfast -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnAfterBreakfast).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "3"
                            requestBsData()
                        }
                    }
                    else -> {

                    }
                }
            }
        // Same pattern for the dinner, bed and dawn buttons. Choosing one here unchecks
        // radioGroup1 and radioGroup3.
        requireView().findViewById<RadioGroup>(R.id.radioGroup2)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.btnBeforeDinner -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnBeforeDinner).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "6" // 晚餐前
                            requestBsData()
                        }
                    }
                    R.id.btnAfterDinner -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnAfterDinner).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "7" // 晚餐后
                            requestBsData()
                        }
                    }
                    R.id.btnBeforeBed -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnBeforeBed).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "8" // 睡前
                            requestBsData()
                        }
                    }
                    R.id.btnBeforeDawn -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnBeforeDawn).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
                            recordType = "9" // 凌晨
                            requestBsData()
                        }
                    }
                    else -> {

                    }
                }
            }
        // Same pattern for the last two codes. "0" comes from btnUnselected, and the pie observer
        // treats that code as having no breakdown.
        requireView().findViewById<RadioGroup>(R.id.radioGroup3)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.btnUnselected -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnUnselected).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            recordType = "0" // 未选择
                            requestBsData()
                        }
                    }
                    R.id.btnBeforeBeforeDawn -> {
                        if (requireView().findViewById<RadioButton>(R.id.btnBeforeBeforeDawn).isChecked) {
                            requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
                            requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
                            recordType = "1" // 凌晨前
                            requestBsData()
                        }
                    }
                    else -> {

                    }
                }
            }
        // Each trend entry becomes one point. Its cmmGl value is turned into a Float and paired
        // with its checkTimeTs. The empty label is shown exactly when no points came back.
        viewModel.trendData.observe(this) {
            lineViewEntity.clearAll()
            it.forEach { bsTrendEntity ->
                lineViewEntity.bloodSugarDataList.add(
                    BloodSugarDataEntity(
                        bsTrendEntity.dayBsLine.cmmGl.toFloat(),
                        bsTrendEntity.dayBsLine.checkTimeTs
                    )
                )
            }
            requireView().findViewById<LineViewChart>(R.id.lineViewChart)
                .setData(lineViewEntity)
            requireView().findViewById<TextView>(R.id.lineViewChartEmpty)
                .visible(lineViewEntity.bloodSugarDataList.isEmpty())
        }
        // The breakdown is drawn only when the reply has entries and the record type is not "0".
        // Otherwise the pie falls back to a single slice sized by total.
        viewModel.pieData.observe(this) {
            if (it.bsPieVoList
                    .isNotEmpty() && recordType != "0"
            ) {
                requireView().findViewById<LinearLayout>(R.id.llNumberOfTimes).visible(true)
                // The counts and all three labels are reset to zero first, so a status missing
                // from this reply shows 0 and not the value left over from an earlier range.
                pieCounts.fill(0)
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdLow).setCountText("0")
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdNormal).setCountText("0")
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdHigh).setCountText("0")
                // bsCheckStatus "0", "1" and "2" fill slots 0, 1 and 2, and any other status is
                // ignored. For example, a reply with status "0" count 2 and status "1" count 5
                // gives pieCounts [2, 5, 0] and labels 2, 5, 0.
                it.bsPieVoList
                    .forEach { bsPieVo ->
                        when (bsPieVo.bsCheckStatus) {
                            // 0 低 1 正常 2 高
                            "0" -> {
                                pieCounts[0] = bsPieVo.count.toInt()
                                requireView().findViewById<BSLinePieViewDetailed>(
                                    R.id.lpvdLow
                                ).setCountText(bsPieVo.count)
                            }

                            "1" -> {
                                pieCounts[1] = bsPieVo.count.toInt()
                                requireView().findViewById<BSLinePieViewDetailed>(
                                    R.id.lpvdNormal
                                ).setCountText(bsPieVo.count)
                            }

                            "2" -> {
                                pieCounts[2] = bsPieVo.count.toInt()
                                requireView().findViewById<BSLinePieViewDetailed>(
                                    R.id.lpvdHigh
                                ).setCountText(bsPieVo.count)
                            }
                        }
                    }
                requireView().findViewById<LinePieView>(R.id.linePieView).isShow = true
                requireView().findViewById<LinePieView>(R.id.linePieView).invalidate()
                // pieCounts is the shared list itself, and the colour list follows the same low,
                // normal, high order.
                requireView().findViewById<LinePieView>(R.id.linePieView).setValuesAndColors(
                    pieCounts,
                    arrayListOf(
                        resources.getColor(R.color.bs_pie_low),
                        resources.getColor(R.color.bs_pie_normal),
                        resources.getColor(R.color.bs_pie_high)
                    )
                )
            } else {
                // One slice sized by total and drawn in the empty colour. The count labels go back
                // to zero.
                requireView().findViewById<LinearLayout>(R.id.llNumberOfTimes).visible(false)
                requireView().findViewById<LinePieView>(R.id.linePieView).isShow = false
                requireView().findViewById<LinePieView>(R.id.linePieView).invalidate()
                requireView().findViewById<LinePieView>(R.id.linePieView).setValuesAndColors(
                    arrayListOf(it.total.toInt()),
                    arrayListOf(resources.getColor(R.color.bs_pie_empty))
                )
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdLow).setCountText("0")
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdNormal).setCountText("0")
                requireView().findViewById<BSLinePieViewDetailed>(R.id.lpvdHigh).setCountText("0")
            }
        }
    }

    override fun initData() {
        // Reads the id stored under "iotUserId", then sends the first request with whatever range
        // and record type are set at that moment.
        iotUserId = DateUtils.sp.getString("iotUserId", "")!!
        requestBsData()
    }

    override fun initView() {
        // The default range spans seven calendar days: the field shows six days ago through today.
        requireView().findViewById<TextView>(R.id.endTime)
            .setText(DateUtils.getTodayDate())
        // Uses the current moment, not the end of today, so the first request stops at now.
        endMillis = System.currentTimeMillis()
        requireView().findViewById<TextView>(R.id.startTime)
            .setText(
                DateUtils.formatDaysAgo(
                    Date(
                        System.currentTimeMillis()
                    ), 6
                )
            )
        // Parsed at GMT+8, like the picker results, so the default start is midnight UTC+8 six
        // days back.
        startMillis = DateUtils.parseTimeGmt8(
            DateUtils.formatDaysAgo(
                Date(
                    System.currentTimeMillis()
                ), 6
            ), "yyyy-MM-dd"
        )
    }
    /**
     * Clears all three groups and then checks btnLimosis. If radioGroup1's listener is already
     * set, this check sets recordType to "2" and sends a new request.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<RadioGroup>(R.id.radioGroup1).clearCheck()
        requireView().findViewById<RadioGroup>(R.id.radioGroup2).clearCheck()
        requireView().findViewById<RadioGroup>(R.id.radioGroup3).clearCheck()
        requireView().findViewById<RadioButton>(R.id.btnLimosis).isChecked =
            true
    }
    /**
     * Both calls use the same four values. Any change to the range or the record type must go
     * through here so the line and the pie stay in step.
     */
    fun requestBsData() {
        viewModel.getBsLine(iotUserId, startMillis, endMillis, recordType)
        viewModel.getBsPie(iotUserId, startMillis, endMillis, recordType)
    }


    /**
     * Returns the same view model instance that this fragment observes.
     */
    fun getBaseViewModel() = viewModel

    override fun getLayoutId() = R.layout.fragment_blood_sugar_trend

    override val variableId get() = 9

}
