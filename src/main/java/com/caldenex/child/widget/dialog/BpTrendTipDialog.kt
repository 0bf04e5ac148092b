package com.caldenex.child.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.caldenex.child.R

/** Blood-pressure trend help: how to read and scroll the trend chart. Closed by its button. */
class BpTrendTipDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bp_trend_tip, container, false).apply {
            val close = findViewById<Button>(R.id.tvClose)
            close.setOnClickListener { BPTrendDescDialogSetContentListener(this@BpTrendTipDialog)(close) }
        }
}
