package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity

/**
 * While a finger drags on the shield-area view, the page's scroll view must not take the gesture:
 * it is told so on down and released on up/cancel. The view itself handles the touch.
 */
class ShieldAreaTouchListener(private val activity: FallDetectionGuideStepThreeActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> activity.binding.scrollView.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.binding.scrollView.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
