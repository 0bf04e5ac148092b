/*
 * Acknowledgement dialog built directly on DialogFragment. It repeats BaseDialogFragment's
 * title-less, transparent, non-cancelable window setup, but not its width rule. onCreateView binds
 * the views and hands the know button to IndexClickListener with 12. show then starts a
 * ButtonCountdownTimer, which counts five seconds in countdownView and finally enables and
 * restyles the button.
 */
package app.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.IndexClickListener
import com.caldenex.child.R

/**
 * 倒计时关闭弹窗
 */
class CountdownDialog: DialogFragment() {
    lateinit var knowButton: View
    lateinit var countdownView: TextView
    lateinit var timer: ButtonCountdownTimer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 取消标题
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
        // The null parent means any layout params on the root of dialog_countdown are ignored.
        val mRootView = inflater.inflate(R.layout.dialog_countdown, null)
        knowButton = mRootView.findViewById(R.id.btnKnow)
        countdownView = mRootView.findViewById(R.id.tvCountDown)
        knowButton.setOnClickListener(IndexClickListener(this, 12))
        return mRootView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // timer is lateinit and assigned only here, so it is unset until show runs.
        timer = ButtonCountdownTimer(this)
        timer.start()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }
    private val cache = LinkedHashMap<Any,Any>()

}
