/*
 * TextView click handler that dismisses the given RangeDialog and ignores which view it receives.
 */
package com.caldenex.child.widget.dialog

import android.widget.TextView

class BSRangeHintDialogSetContentListener(
    private val dialog: RangeDialog
) : Function1<TextView, Unit> {

    override operator fun invoke(textView: TextView) {
        dialog.dismiss()
    }
}
