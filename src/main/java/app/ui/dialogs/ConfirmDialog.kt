/*
 * Confirmation dialog whose one text appears as the title. Set it with setText before the view is
 * built, since initData reads it once. The cancel view goes to ActivityClickListener with 13, and
 * the sure view goes to DialogClickListener with 9, each given this dialog.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import app.picture.DialogClickListener
import app.ui.agreement.ActivityClickListener
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 *标题确认对话框
 */
class ConfirmDialog : BaseDialogFragment() {
    lateinit var titleView: TextView
    lateinit var sureView: TextView
    lateinit var cancelView: TextView
    private var text: String = ""
    fun setText(text: String) {
        this.text = text
    }

    var callback: ((String) -> Unit)? = null
    var cache11 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.dialog_vm_confirm
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tvTitle)
        sureView = view.findViewById(R.id.tvSure)
        cancelView = view.findViewById(R.id.tvCancel)
    }

    override fun bindListeners() {
        cancelView.setOnClickListener(ActivityClickListener(this, 13))
        sureView.setOnClickListener(DialogClickListener(this, 9))
    }

    override fun initData() {
        titleView.text = text
    }
    override fun clearCache() {
        cache11.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The base onDestroyView already called clearCache. This second call runs on an empty
        // cache11 and changes nothing.
        clearCache()
    }
}
