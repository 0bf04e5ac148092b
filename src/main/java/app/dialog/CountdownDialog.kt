/*
 * Shows a dialog that closes itself after a four-second countdown, or earlier when its countdown
 * text is tapped, which also runs cancelBlock. Showing it starts a CountdownTimer that rewrites
 * that text each second and dismisses the dialog when time runs out. Dismissing the dialog cancels
 * the timer.
 */
package app.dialog

import com.caldenex.child.R
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import log.Logger as Widget

class CountdownDialog : BaseDialogFragment() {

    var cancelBlock: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        if (params != null) {
            // The width is 90% of the width from Widget.getScreenWidth, so a 1080 px screen gives
            // 972 px.
            params.width = (Widget.getScreenWidth(activity) * 0.9).toInt()
        }
        dialog?.window?.attributes = params
    }

    override fun getLayoutId(): Int =
        R.layout.dialog_countdown_call

    override fun bindViews(view: View) {
        countdownView = view.findViewById(R.id.tvCountdown)
    }

    override fun bindListeners() {
        countdownView.setOnClickListener { dismiss(); cancelBlock?.invoke() }
    }

    override fun initData() {}

    override fun clearCache() {}

    private var timer: CountdownTimer? = null

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        timer = CountdownTimer(this)
        timer?.start()
    }

    override fun dismiss() {
        timer?.cancel()
        // Cancelling first stops any further ticks. The fragment dismiss runs only while a
        // fragment manager is attached.
        if (fragmentManager != null) super.dismiss()
    }

    lateinit var countdownView: TextView

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
