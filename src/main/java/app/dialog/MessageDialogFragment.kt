/*
 * Shows a two-button message dialog whose texts and callbacks come in through the constructor.
 * onCreateView sets up the dialog and inflates the layout. It then fills in the texts and wires
 * each button to dismiss the dialog before running its callback.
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

class MessageDialogFragment(
    private val title: String?,
    private val message: String?,
    private val cancelBlock: () -> Unit,
    private val confirmBlock: (() -> Unit)?
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog has no title bar and a transparent background, and neither outside taps nor
        // the back key close it, so only the two buttons can.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val view: View = inflater.inflate(R.layout.dialog_prompt_message_fragment, null)
        view.findViewById<TextView>(R.id.tvContent).text = title
        // tvSave receives the message text and also serves as the confirm button below.
        view.findViewById<TextView>(R.id.tvSave).text = message
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss(); cancelBlock.invoke() }
        view.findViewById<View>(R.id.tvSave).setOnClickListener { dismiss(); confirmBlock?.invoke() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
