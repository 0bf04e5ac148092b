/*
 * Shows an input dialog for an interval value and prefills it with initialText, or with
 * defaultValue when initialText is empty. Confirm passes the raw text to valueListener and
 * dismisses only when the text parses as an integer of at least 10. Cancel dismisses without
 * calling the listener. initialText must be assigned before bindViews runs, or the prefill falls
 * back to 10.
 */
package com.caldenex.child.widget.devices

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R
import app.ui2.bindTextChanges as setTextChangedListener

class LocationRateDialog : BaseDialogFragment() {

    val defaultValue = 10

    lateinit var btnSure: TextView
    lateinit var btnCancel: TextView
    lateinit var edSerialNumber: EditText

    /**
     * Empty means "use defaultValue"; any non-empty text is shown as-is, even if it would fail the
     * confirm check.
     */
    var initialText = ""

    var valueListener: ((String) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_input_serial_number

    override fun bindViews(view: View) {
        btnSure = view.findViewById(R.id.tvSure)
        edSerialNumber = view.findViewById(R.id.edSerialNumber)
        btnCancel = view.findViewById(R.id.tvCancel)
        if (initialText.isEmpty()) {
            edSerialNumber.setText(defaultValue.toString())
        } else {
            edSerialNumber.setText(initialText)
        }
    }

    override fun initData() {
    }

    override fun bindListeners() {
        edSerialNumber.setTextChangedListener {
            afterTextChanged {
            }
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnSure.setOnClickListener {
            val deviceID = edSerialNumber.text.toString()
            // The listener receives the unparsed text, so "015" passes as 15 yet is delivered as
            // "015".
            val rate = deviceID.toIntOrNull()
            // Non-numeric text and values below 10 keep the dialog open and skip valueListener; 10 itself is accepted.
            if (rate == null || rate < 10) {
                toast("当前时间间隔低于最低要求")
                return@setOnClickListener
            }
            valueListener?.invoke(deviceID)
            dismiss()
        }
    }
}
