/*
 * Asks for one line of text in a modal DialogFragment that opens with content already in the
 * field. Confirm goes to NameConfirmClickListener, which is given the EditText and this fragment;
 * cancel goes to a listener built from this fragment. dismiss hides the soft keyboard before
 * closing, and onStart sizes the window.
 */
package app.dialog3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import log.Logger
import app.ui.agreement.ActivityClickListener
import com.caldenex.child.R

class InputDialogFragment(
        val content: String,
        val onConfirm: ((String) -> Unit)?
) : DialogFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun dismiss() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs before super.dismiss, while the view still holds a window token; with no view the
        // token is null.
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            // Back presses and outside touches do not close it.
            setCancelable(false)
        }
        val view = inflater.inflate(R.layout.layout_input_dialog, null)

        val etName: EditText = view.findViewById(R.id.et_name)
        etName.setText(content)

        val tvCancel: View = view.findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener(ActivityClickListener(this, 8))

        val tvConfirm: View = view.findViewById(R.id.tv_confirm)
        tvConfirm.setOnClickListener(NameConfirmClickListener(etName, this))
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val params = window?.attributes
            // Set in onStart, once the dialog window exists; a screen width of 1080 gives 980.
            params?.width = Logger.getScreenWidth(activity) - 100
            window?.attributes = params
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
