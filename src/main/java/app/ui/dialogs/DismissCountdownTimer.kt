/*
 * Sixty-second countdown for CountdownCancelDialog that ticks every second. On finish it dismisses
 * the dialog, then reports true through callback.
 */
package app.ui.dialogs

import android.os.CountDownTimer
import com.caldenex.child.R

class DismissCountdownTimer(private val dialog: CountdownCancelDialog) : CountDownTimer(60 * 1000, 1000) {


    /**
     * 定时过程
     */
    override fun onTick(millisUntilFinished: Long) {
        // Ticks that arrive after the dialog loses its context are skipped.
        val context = dialog.context?:return
        dialog.countdownView.text = String.format(context.resources.getString(R.string.str_common_time_s), millisUntilFinished / 1000)
    }

    /**
     * 定时完成
     */
    override fun onFinish() {
        dialog.dismiss()
        dialog.callback?.invoke(true)
    }
}
