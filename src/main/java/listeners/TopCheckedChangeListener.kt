package listeners

import android.widget.CompoundButton
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity

/**
 * Top (ceiling) mounting chosen: its distance field is the one in use; the next button follows
 * the choice.
 */
class TopCheckedChangeListener(private val activity: FallDetectionGuideStepTwoActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.binding.etTopDistance.isEnabled = isChecked
        if (isChecked) activity.binding.rbSide.isChecked = false
        activity.updateNextButtonState()
    }
}
