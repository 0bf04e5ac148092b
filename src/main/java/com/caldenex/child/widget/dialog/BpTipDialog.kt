package com.caldenex.child.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.caldenex.child.R

/** Blood-pressure table help: the grading of readings that the table colours. Closed by its button. */
class BpTipDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bp_tip, container, false).apply {
            val close = findViewById<Button>(R.id.tvClose)
            close.setOnClickListener { BPTableDescDialogSetContentListener(this@BpTipDialog)(close) }
        }
}
