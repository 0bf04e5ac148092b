package com.caldenex.child.widget.dialog

import android.widget.Button

/**
 * Closes the given dialog on click; the clicked button is ignored.
 */
private class BPTrendDescDialogSetContentListener(
    private val dialog: BPTrendDescDialog
) : Function1<Button, Unit> {

    override operator fun invoke(button: Button) {
        dialog.dismiss()
    }
}
