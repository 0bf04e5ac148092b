/*
 * Counts down 60 seconds in one-second ticks on a TextView, showing the seconds left and keeping
 * it unclickable until onFinish or reset restores the retry label.
 */
package app.update

import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.WeakReference

class SmsCodeTimer(view: TextView) : CountDownTimer(60000, 1000) {
    private var viewRef: WeakReference<TextView> = WeakReference(view)
    
    override fun onTick(millisUntilFinished: Long) {
        // The view is held weakly; once it is collected the timer cancels itself.
        if (viewRef.get() == null) {
            cancel()
            return
        }
        // Division truncates, so 59500 ms left shows 59s.
        viewRef.get()!!.text = (millisUntilFinished / 1000).toString() + "s"
        if (viewRef.get()!!.isClickable) {
            viewRef.get()!!.isClickable = false
        }
    }
    
    override fun onFinish() {
        if (viewRef.get() == null) {
            cancel()
            return
        }
        viewRef.get()!!.isClickable = true
        viewRef.get()!!.text = ("重新获取")
    }
    
    fun reset() {
        cancel()
        val view = viewRef.get() ?: return
        view.isClickable = true
        view.text = ("重新获取")
    }
}
