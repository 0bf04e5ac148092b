/*
 * Five-second countdown for CountdownDialog that ticks every second. Each tick writes the
 * remaining seconds into countdownView. On finish it enables knowButton, restyles it and hides the
 * countdown.
 */
package app.ui.dialogs

import android.os.CountDownTimer
import android.view.View
import com.caldenex.child.R

class ButtonCountdownTimer(private val dialog: CountdownDialog) : CountDownTimer(5 * 1000, 1000) {

    /**
     * 定时过程
     */
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4999 ms shows 4.
        dialog.countdownView.text = String.format(dialog.resources.getString(R.string.str_common_time_s1), millisUntilFinished / 1000)
    }

    /**
     * 定时完成
     */
    override fun onFinish() {
        dialog.knowButton.isEnabled = true
        dialog.knowButton.setBackgroundResource(R.drawable.common_sp_bg_btn_sure)
        dialog.countdownView.visibility = View.GONE
    }
}
