package listeners

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity

/**
 * "Done" on the keyboard of the last coordinate field closes the keyboard and leaves the field.
 */
class CoordinateEditorActionListener(private val activity: FallDetectionGuideStepThreeActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
        return true
    }
}
