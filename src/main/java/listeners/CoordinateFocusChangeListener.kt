package listeners

import android.view.View
import android.widget.EditText
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity

/**
 * When a coordinate field loses focus, a trailing decimal point left by the user is dropped
 * ("2." becomes "2").
 */
class CoordinateFocusChangeListener(
    private val activity: FallDetectionGuideStepThreeActivity,
    private val editText: EditText
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val text = editText.text.toString()
        if (!hasFocus && text.endsWith(".")) editText.setText(text.dropLast(1))
    }
}
