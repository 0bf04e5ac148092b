/*
 * Counts down 4000 ms in 1000 ms ticks, shows the remaining seconds in CountdownDialog's countdown
 * text, then dismisses that dialog.
 */
package app.dialog

import com.caldenex.child.R
import android.os.CountDownTimer

internal class CountdownTimer(private val dialog: CountdownDialog) : CountDownTimer(4000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        dialog.context?.run {
            // Division truncates, so 2500 ms remaining shows 2 seconds.
            dialog.countdownView.text = "我知道了 (" + String.format(
                resources.getString(R.string.str_common_time_s), millisUntilFinished / 1000
            ) + ')'
        }
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
