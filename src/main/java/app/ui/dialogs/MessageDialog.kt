/*
 * Message dialog with a close button. message must be set before the view is built, because
 * initData copies it into messageView only once. The close view goes to DialogClickListener with
 * 8, given this dialog.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import app.picture.DialogClickListener
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 * 带关闭按钮的消息弹窗
 */
class MessageDialog : BaseDialogFragment() {
    lateinit var messageView: TextView
    lateinit var closeView: TextView
    var message: String = ""
    var callback: ((String) -> Unit)? = null
    var cache9 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.dialog_prompt_message
    }

    override fun bindViews(view: View) {
        messageView = view.findViewById(R.id.tvMessage)
        closeView = view.findViewById(R.id.tvClose)
    }

    override fun bindListeners() {
        closeView.setOnClickListener(DialogClickListener(this, 8))
    }

    override fun initData() {
        messageView.text = message
    }
    override fun clearCache() {
        cache9.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The base onDestroyView already cleared cache9, so this call has nothing left to remove.
        clearCache()
    }
}
