package listeners

import android.widget.CompoundButton
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity

/**
 * Side mounting chosen: its distance field is the one in use; the next button follows the choice.
 */
class SideCheckedChangeListener(private val activity: FallDetectionGuideStepTwoActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.binding.etSideDistance.isEnabled = isChecked
        if (isChecked) activity.binding.rbTop.isChecked = false
        activity.updateNextButtonState()
    }
}
