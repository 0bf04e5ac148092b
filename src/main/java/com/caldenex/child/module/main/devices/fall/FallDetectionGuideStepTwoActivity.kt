/*
 * Second guide step: the user picks side or top installation and enters a distance for the chosen
 * type. Values passed in the intent restore the selection and the matching distance field. The
 * next button is enabled only while one radio button is checked; checking a button and editing
 * either distance both re-run that check. The button's click goes to IndexClickListener with index
 * 4, and when the screen is opened from settings it is labelled as a save action instead of a step
 * counter.
 */
package com.caldenex.child.module.main.devices.fall

import com.caldenex.child.R
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.collection.d_2

import com.caldenex.base.base.BaseVBActivity
import com.caldenex.child.widget.TopTitleBarOrImg

import databinding.FallDetectionGuideStepTwoBinding
import listeners.SideCheckedChangeListener
import listeners.TopCheckedChangeListener
import app.ui.IndexClickListener

class FallDetectionGuideStepTwoActivity : BaseVBActivity<FallDetectionGuideStepTwoBinding>() {
    companion object {
        /** Opens step two from the screen in front (step one), passing on the scanned device number. */
        fun start() {
            // Uses the current activity as both the context and the source of "deviceNumber". If
            // no activity is current, nothing is started and no error is raised. A missing device
            // number is forwarded as a null extra.
            val from = com.caldenex.child.app.MyApplication.currentActivity ?: return
            from.startActivity(android.content.Intent(from, FallDetectionGuideStepTwoActivity::class.java)
                .putExtra("deviceNumber", from.intent.getStringExtra("deviceNumber")))
        }
    }

    /**
     * Read from the "from_setting" extra in initView; it decides only the label of the next button
     * here.
     */
    var fromSetting = false

    override fun initData() {
        // Restore install type and distance from the intent
        val installType = intent.getStringExtra("installType").orEmpty()
        val distance = intent.getStringExtra("distance").orEmpty()
        // Only "side" and "top" restore a selection. Any other value, such as the empty string
        // used when the extra is missing, checks neither button, so updateNextButtonState leaves
        // the button disabled. The distance goes only into the field that matches the restored
        // type.
        when (installType) {
            "side" -> {
                binding.rbSide.isChecked = true
                binding.etSideDistance.setText(distance)
            }

            "top" -> {
                binding.rbTop.isChecked = true
                binding.etTopDistance.setText(distance)
            }
        }
        updateNextButtonState()
    }

    fun isSwipeBackEnabled(): Boolean = false

    override fun initView() {
        fromSetting = intent.getBooleanExtra("from_setting", false)

        binding.titleBar.setBackListener { finish() }
        binding.titleBar.setTitle("安装方式")

        if (fromSetting) {
            binding.tvNext.text = "保存"
        } else {
            binding.tvNext.text = "下一步(2/4)"
        }
    }

    override fun setListener() {
        // Side and top selections each get their own listener object, both holding this activity.
        binding.rbSide.setOnCheckedChangeListener(SideCheckedChangeListener(this))
        binding.rbTop.setOnCheckedChangeListener(TopCheckedChangeListener(this))

        // Re-evaluate the next button whenever a distance changes
        binding.etSideDistance.addTextChangedListener(AfterTextChangedWatcher(::updateNextButtonState))
        binding.etTopDistance.addTextChangedListener(AfterTextChangedWatcher(::updateNextButtonState))

        // Clicks go to IndexClickListener built with this activity and index 4.
        binding.tvNext.setOnClickListener(IndexClickListener(this, 4))
    }

    override fun createBinding(inflater: LayoutInflater): FallDetectionGuideStepTwoBinding {
        val view = inflater.inflate(R.layout.activity_fall_detection_guide_step_two, null, false)
        // id tracks the view currently being looked up, so the exception below names the first
        // view that is missing from the layout.
        var id = R.id.btnNext
        val tvNext = d_2.findChild(view, R.id.btnNext) as TextView?
        if (tvNext != null) {
            id = R.id.etSideDistance
            val etSideDistance = d_2.findChild(view, R.id.etSideDistance) as EditText?
            if (etSideDistance != null) {
                id = R.id.etTopDistance
                val etTopDistance = d_2.findChild(view, R.id.etTopDistance) as EditText?
                if (etTopDistance != null) {
                    id = R.id.radioGroupInstall
                    // The radio group is only checked for presence; it is not passed on to the
                    // binding.
                    if ((d_2.findChild(view, R.id.radioGroupInstall) as RadioGroup?) != null) {
                        id = R.id.rbSideInstall
                        val rbSide = d_2.findChild(view, R.id.rbSideInstall) as RadioButton?
                        if (rbSide != null) {
                            id = R.id.rbTopInstall
                            val rbTop = d_2.findChild(view, R.id.rbTopInstall) as RadioButton?
                            if (rbTop != null) {
                                id = R.id.topTitleBar
                                val titleBar = d_2.findChild(view, R.id.topTitleBar) as TopTitleBarOrImg?
                                if (titleBar != null) {
                                    return FallDetectionGuideStepTwoBinding(
                                        view as LinearLayout, tvNext, etSideDistance, etTopDistance, rbSide, rbTop, titleBar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Enables the next button once an installation type is selected.
     */
    fun updateNextButtonState() {
        // Only the radio state decides the result; the distance text plays no part, even though
        // the distance watchers call this method.
        val isTypeSelected = binding.rbSide.isChecked || binding.rbTop.isChecked
        binding.tvNext.isEnabled = isTypeSelected
    }

    /**
     * Adapts a no-argument callback to TextWatcher; only afterTextChanged forwards, and the other
     * two callbacks do nothing.
     */
    class AfterTextChangedWatcher(val onChanged: () -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            onChanged()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
