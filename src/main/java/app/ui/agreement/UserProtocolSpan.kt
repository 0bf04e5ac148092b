/*
 * Clickable link span that, when tapped, calls the dialog's onUserProtocol callback if one is set,
 * and draws its text in the app red color without underline.
 */
package app.ui.agreement

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.caldenex.base.R

/**
 *@description：用户协议链接
 */
class UserProtocolSpan(private val dialog: AgreementDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        dialog.onUserProtocol?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.color = dialog.context.resources.getColor(R.color.baseColorAppRed)
        ds.isUnderlineText = false
    }
}
