/*
 * Dialog that closes itself after 60 seconds. Each show starts a new DismissCountdownTimer. Its
 * ticks write into countdownView, and its finish dismisses the dialog, then calls callback with
 * true. The cancel view goes to DispatchingClickListener with 13. dismiss cancels the timer first,
 * so a manual close leads to no later callback.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.DispatchingClickListener
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 * 倒计时自动取消弹窗
 */
class CountdownCancelDialog : BaseDialogFragment() {
    lateinit var countdownView: TextView
    lateinit var cancelView: TextView
    var timer: DismissCountdownTimer? = null
    var callback: ((Boolean) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var cache10 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.home_item_countdown_cancel
    }

    override fun bindViews(view: View) {
        countdownView = view.findViewById(R.id.tvCountdown)
        cancelView = view.findViewById(R.id.tvCancel)
    }

    override fun bindListeners() {
        cancelView.setOnClickListener(DispatchingClickListener(this, 13))
    }

    override fun initData() {
    }
    override fun clearCache() {
        cache10.clear()
    }
    override fun dismiss() {
        timer?.cancel()
        // The base dismiss is skipped when the fragment has no FragmentManager, for example after
        // it has been removed.
        if(fragmentManager!=null){
            super.dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        timer = DismissCountdownTimer(this)
        timer?.start()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
