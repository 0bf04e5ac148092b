/*
 * Shows a one-button notice dialog whose only button dismisses it and then runs an optional
 * callback. The private primary constructor is reached through two public ones. One takes a custom
 * message with no callback, and the other takes a callback and supplies a fixed built-in message.
 * onStart then widens the window to 90% of the display.
 */
package app.dialog

import com.caldenex.child.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class UrgentCallDialog private constructor(
    private val message: String?,
    private val confirmBlock: (() -> Unit)?
) : DialogFragment() {

    private var agreeBtn: View? = null

    constructor(message: String?) : this(message, null)

    constructor(confirmBlock: (() -> Unit)?) : this(
        "\u7d27\u6025\u81ea\u52a8\u547c\u53eb\u9700\u8981\u5b89\u88c5\u624b\u673a\u5361\uff01\n\n\u4f7f\u7528\u6b64\u529f\u80fd\u65f6\uff0c\u52a1\u5fc5\u786e\u4fdd\u8bbe\u5907\u5b89\u88c5\u4e86\u53ef\u4ee5\u63a5\u6253\u7535\u8bdd\u7684\u624b\u673a\u5361",
        confirmBlock
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The back key and outside taps are disabled, so btnKnow is the only way to close the
        // dialog.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val view: View = inflater.inflate(R.layout.dialog_urgent_call, null)
        view.findViewById<TextView>(R.id.tvTitle).text = message
        agreeBtn = view.findViewById(R.id.btnKnow)
        agreeBtn?.setOnClickListener { dismiss(); confirmBlock?.invoke() }
        return view
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window
            // The width is 90% of the display width in pixels, so 1080 gives 972, and the height
            // wraps the content.
            window?.setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
