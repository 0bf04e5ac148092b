/*
 * A confirm dialog built on BaseDialogFragment, with a title, a message, a confirm button and an
 * optional cancel button. The caller sets title, message and the callbacks before the dialog's
 * views are bound. initData writes to the lateinit views, so bindViews must already have run when
 * it is called.
 */
package dialog

import android.view.View
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R
import app.ui2.setVisible

class ConfirmDialog(
    // 显示取消按钮
    private val cancelable: Boolean = true
) : BaseDialogFragment() {

    var title: String = ""
    var message: String = ""

    private var onConfirm: ((tag: String?) -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    fun setOnConfirm(callback:((tag: String?) -> Unit)){
        onConfirm = callback
    }

    fun setOnDismiss(callback: (() -> Unit))  {
        onDismiss = callback
    }

    init {
        // The same constructor flag also hides the cancel button and its divider in bindViews, so
        // a non-cancelable dialog shows only the confirm button.
        setCancelable(cancelable)
    }

    override fun getLayoutId(): Int
        = R.layout.layout_dialog_confirm

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var btnSure: TextView
    lateinit var btnCancel: TextView
    lateinit var dividerV: View

    override fun bindViews(rootView: View) {
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvContent = rootView.findViewById(R.id.tvMessage)
        btnSure = rootView.findViewById(R.id.tvSure)
        btnCancel = rootView.findViewById(R.id.tvCancel)
        dividerV = rootView.findViewById(R.id.dividerV)
        btnCancel.setVisible(cancelable)
        dividerV.setVisible(cancelable)
    }

    override fun bindListeners() {
        btnCancel.setOnClickListener {
            onDismiss?.invoke()
            dismiss()
        }

        // Confirm does not dismiss the dialog, and the callback always receives a null tag. If no
        // callback was set, the click does nothing.
        btnSure.setOnClickListener {
            onConfirm?.invoke(null)
        }
    }

    override fun initData() {
        // Title and message are copied once here, so they must be assigned before this runs. Later
        // changes do not reach the views.
        tvTitle.text = title
        tvContent.text = message
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


}
