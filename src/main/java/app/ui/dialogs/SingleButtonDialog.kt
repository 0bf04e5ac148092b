/*
 * Single-button dialog on the dialog_vm_single_button_countdown layout. Its tvClose view goes to
 * ActionClickListener with 12, given this dialog. It sets no text or data of its own.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import app.ui.base.ActionClickListener
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 *单按钮弹窗
 */
class SingleButtonDialog: BaseDialogFragment() {
    lateinit var buttonView:TextView
    var callback: ((String) -> Unit)? = null
    var cache13 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.dialog_vm_single_button_countdown
    }

    override fun bindViews(view: View) {
        buttonView = view.findViewById(R.id.tvClose)
    }

    override fun bindListeners() {
        buttonView.setOnClickListener(ActionClickListener(this, 12))
    }

    override fun initData() {
    }
    override fun clearCache() {
        // Empties cache13 on each view teardown, twice per onDestroyView.
        cache13.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
