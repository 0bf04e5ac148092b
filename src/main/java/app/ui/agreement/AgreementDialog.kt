/*
 * Builds a non-cancellable agreement dialog whose body text carries two clickable links and two
 * buttons. The four callbacks are public mutable properties. UserProtocolSpan and
 * PrivacyPolicySpan hold the dialog and read onUserProtocol and onPrivacyPolicy at click time, so
 * callbacks reassigned after construction still take effect. The cancel and save buttons get
 * listeners built from the dialog and the integers 0 and 1.
 */
package app.ui.agreement

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.picture.DialogClickListener
import com.caldenex.base.R

/**
 *@description：用户协议弹窗
 */
class AgreementDialog(
    context: Context, var onConfirm: (() -> Unit)?,
    var onCancel: (() -> Unit)?,
    var onUserProtocol: (() -> Unit)?,
    var onPrivacyPolicy: (() -> Unit)?)
    : AlertDialog(context, R.style.base_dialogStyle) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 去掉 window 背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // With both flags off, neither a back press nor a tap outside the dialog closes it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val contentView = LayoutInflater.from(context).inflate(R.layout.base_dialog_agreement, null)
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)

        val spannableString = SpannableString(tvContent.text)

        val userProtocol = context.resources.getString(R.string.base_protocol_user)
        val privacyPolicy = context.resources.getString(R.string.base_protocol_privacy)

        // Each span goes where its link string first occurs in the layout's text, so both strings
        // must be present there; indexOf returns -1 otherwise.
        val userProtocolStart = tvContent.text.indexOf(userProtocol)
        val privacyPolicyStart = tvContent.text.indexOf(privacyPolicy)

        spannableString.setSpan(UserProtocolSpan(this), userProtocolStart, userProtocolStart + userProtocol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(PrivacyPolicySpan(this), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvContent.apply {
            movementMethod = LinkMovementMethod.getInstance() //开始响应点击事件
            // A transparent highlight hides the colored flash over a link while it is tapped.
            highlightColor = Color.TRANSPARENT
            text = spannableString
        }

        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(AgreementClickListener(this, 0))
        contentView.findViewById<View>(R.id.tvSave).setOnClickListener(DialogClickListener(this, 1))

        setContentView(contentView)
    }
}
