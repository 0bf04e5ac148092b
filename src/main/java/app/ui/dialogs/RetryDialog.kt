/*
 * Retry prompt whose single view, tvTry, goes to DispatchingClickListener with 14, given this
 * dialog. It fills no data of its own.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import app.ui.DispatchingClickListener
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 * 简单的重新尝试弹窗
 */
class RetryDialog : BaseDialogFragment() {
    lateinit var retryView: TextView
    var cache12 = LinkedHashMap<Any,Any>()

    init {
        // The base init runs first, so this replaces its setCancelable(false) on the fragment.
        setCancelable(true)
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_vm_retry
    }

    override fun bindViews(view: View) {
        retryView = view.findViewById(R.id.tvTry)
    }

    override fun bindListeners() {
        retryView.setOnClickListener(DispatchingClickListener(this, 14))
    }

    override fun initData() {

    }
    override fun clearCache() {
        cache12.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
