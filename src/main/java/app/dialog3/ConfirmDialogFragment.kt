/*
 * Shows item_custom_dialog as a modal DialogFragment with cancel and remove buttons, each wired to
 * a click listener built from this fragment. The onCancel and onConfirm lambdas passed in are kept
 * as public properties, and onConfirm may be null.
 */
package app.dialog3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.agreement.ActivityClickListener
import app.ui.click.ClickDispatcher
import com.caldenex.child.R

class ConfirmDialogFragment(
        val onCancel: () -> Unit,
        val onConfirm: (() -> Unit)?
) : DialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when the fragment is not shown as a dialog. The title feature must be
        // requested before the content view is set, which happens after onCreateView returns. Back
        // presses and outside touches cannot close it.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val view = inflater.inflate(R.layout.item_custom_dialog, null)

        val tvCancel: View = view.findViewById(R.id.btn_cancel)
        tvCancel.setOnClickListener(ClickDispatcher(this, 9))

        val tvConfirm: View = view.findViewById(R.id.btn_remove)
        tvConfirm.setOnClickListener(ActivityClickListener(this, 9))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
