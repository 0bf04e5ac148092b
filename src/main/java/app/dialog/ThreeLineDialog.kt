/*
 * Shows a dialog with title, message and subtitle texts and two clickable views, each of which
 * dismisses the dialog before running its optional callback. Everything is set up in onCreateView.
 * There the dialog is also made untitled and transparent, and it can be closed only through those
 * views.
 */
package app.dialog

import com.caldenex.child.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class ThreeLineDialog(
    private val title: String?,
    private val message: String?,
    private val subtitle: String?,
    private val confirmBlock: (() -> Unit)?,
    private val cancelBlock: (() -> Unit)?
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val view: View = inflater.inflate(R.layout.dialog_three_line, null)
        val titleView = view.findViewById<TextView>(R.id.tvTitle)
        titleView.text = title

        val msgView = view.findViewById<TextView>(R.id.tvContent)
        msgView.text = message

        // tvSave shows the subtitle and, below, also serves as the cancel trigger.
        val subTitleView = view.findViewById<TextView>(R.id.tvSave)
        subTitleView.text = subtitle

        // Confirm is bound to the imgCancel view, so tapping it runs confirmBlock.
        val btnConfirm = view.findViewById<View>(R.id.imgCancel)
        btnConfirm.setOnClickListener { dismiss(); confirmBlock?.invoke() }

        val btnCancel = view.findViewById<View>(R.id.tvSave)
        btnCancel.setOnClickListener { dismiss(); cancelBlock?.invoke() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
