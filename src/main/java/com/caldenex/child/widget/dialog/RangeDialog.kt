/*
 * Inflates the range help layout and hands the close button's clicks to
 * BSRangeHintDialogSetContentListener. That listener is built with this dialog and invoked with
 * the clicked view.
 */
package com.caldenex.child.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.caldenex.child.R

/** Blood-sugar table help: the reference ranges the table marks. Closed by its button. */
class RangeDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bs_range, container, false).apply {
            val close = findViewById<TextView>(R.id.tvClose)
            // A new listener object is built on each click.
            close.setOnClickListener { BSRangeHintDialogSetContentListener(this@RangeDialog)(close) }
        }
}
