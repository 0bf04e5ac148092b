/*
 * A confirm dialog on a plain DialogFragment that builds and wires its whole view inside
 * onCreateView. The cancelable flag chooses between two layouts in one inflated view: a confirm
 * and cancel pair, or a single confirm button. Title, message and both callbacks are read from
 * fields, so they should be set before the fragment creates its view. Cancel runs onDismiss and
 * then dismisses; either confirm button only runs onConfirm.
 */
package dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.caldenex.child.R
import app.ui2.setVisible

class ConfirmDialogFragment(
    // 显示取消按钮
    private val cancelable: Boolean = true
) : DialogFragment() {

    // 提示消息
    var message: String = ""
    // 标题
    var title: String = ""

    private var onConfirm: ((tag: String?) -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    fun setOnConfirm(callback:((tag: String?) -> Unit)){
        onConfirm = callback
    }

    fun setOnDismiss(callback: (() -> Unit))  {
        onDismiss = callback
    }

    init {
        // This sets the fragment-level flag. onCreateView separately turns off back-key and
        // outside-touch cancelling on the Dialog itself, whatever the flag is.
        setCancelable(cancelable)
    }

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var btnSure: TextView
    lateinit var btnCancel: TextView
    lateinit var tvSingleSure: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // dialog is null when the fragment is not shown as a dialog, and then this window setup is
        // skipped. requestWindowFeature has to run before the dialog's content is set, which is
        // why it happens here.
        dialog?.apply {
            //去掉标题
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The window background is made transparent so that only the inflated layout's own
            // background is visible.
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            setCanceledOnTouchOutside(false)

        }
        val view: View = inflater.inflate(R.layout.layout_dialog_common_confirm, container, false)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvContent = view.findViewById(R.id.tvMessage)

        btnSure = view.findViewById(R.id.tvSure)
        btnCancel = view.findViewById(R.id.tvCancel)
        tvSingleSure = view.findViewById(R.id.tvSingleSure)
        // For example, cancelable = true shows tvSure and tvCancel and hides tvSingleSure. With
        // false, only tvSingleSure is shown.
        btnSure.setVisible(cancelable)
        btnCancel.setVisible(cancelable)
        tvSingleSure.setVisible(!cancelable)
        // The text is copied once at view creation, so assignments to message or title afterwards
        // are not displayed.
        tvContent.text = message
        tvTitle.text = title
        btnCancel.setOnClickListener {
            onDismiss?.invoke()
            dismiss()
        }
        btnSure.setOnClickListener {
            onConfirm?.invoke(null)
        }
        // Neither confirm button dismisses the dialog, and both pass a null tag.
        tvSingleSure.setOnClickListener {
            onConfirm?.invoke(null)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }




}
