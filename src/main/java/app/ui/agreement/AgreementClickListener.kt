package app.ui.agreement

import android.view.View

/**
 * Click on the agreement dialog's refuse button (kind 0): closes the dialog, then runs its
 * onConfirm (the callers pass the "leave" action there; the agree button runs onCancel through
 * app.picture.DialogClickListener case 1).
 */
class AgreementClickListener(private val dialog: AgreementDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            dialog.dismiss()
            dialog.onConfirm?.invoke()
        }
    }
}
