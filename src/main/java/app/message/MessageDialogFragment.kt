/*
 * Shows a message's title and content in a modal DialogFragment that back presses and outside
 * touches cannot close. The message is read from the arguments on each access. The view is filled
 * in onCreateView, and onStart widens the window after it is created.
 */
package app.message

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import log.Logger
import app.ui.agreement.ActivityClickListener
import com.caldenex.child.R
import com.caldenex.child.entity.msg.Message

/**
 * Shows one Message's title and content, with a single button. The message travels in the
 * arguments, so a dialog that the system makes again after a rotation or a restore shows it too.
 */
class MessageDialogFragment() : DialogFragment() {

    /**
     * The primary no-argument constructor stays for the system's recreation; this one stores the
     * Message, which is Serializable, under the message key.
     */
    constructor(message: Message) : this() {
        arguments = Bundle().apply { putSerializable("message", message) }
    }

    /**
     * requireArguments throws if the fragment was built without arguments, and the cast throws if
     * the message key is absent.
     */
    val message: Message get() = requireArguments().getSerializable("message") as Message

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val view = inflater.inflate(R.layout.layout_message_dialog, null)
        val titleView: TextView = view.findViewById(R.id.tv_title)
        titleView.text = message.msgTitle

        val msgView: TextView = view.findViewById(R.id.tv_msg)
        msgView.text = message.content

        val btnView: View = view.findViewById(R.id.tv_cancel)
        btnView.setOnClickListener(ActivityClickListener(this, 10))
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val params = window?.attributes
            // A screen width of 1080 gives 980.
            params?.width = Logger.getScreenWidth(activity) - 100
            window?.attributes = params
        }
    }
}
