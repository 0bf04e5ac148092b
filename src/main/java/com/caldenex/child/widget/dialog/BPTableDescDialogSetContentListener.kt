/*
 * Button click handler that dismisses the given BpTipDialog and ignores which button it receives.
 */
package com.caldenex.child.widget.dialog

import android.widget.Button

class BPTableDescDialogSetContentListener(
    private val dialog: BpTipDialog
) : Function1<Button, Unit> {

    override operator fun invoke(button: Button) {
        dialog.dismiss()
    }
}
