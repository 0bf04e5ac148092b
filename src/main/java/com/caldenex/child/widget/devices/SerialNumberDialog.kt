/*
 * Collects a device ID. Confirm rejects empty text and any length other than 12, each with its own
 * toast, and otherwise passes the text to valueListener and dismisses. Cancel dismisses and then
 * invokes callback, so callback signals only a cancel, never a confirm.
 */
package com.caldenex.child.widget.devices

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R
import app.ui2.bindTextChanges as setTextChangedListener

class SerialNumberDialog : BaseDialogFragment() {

    var valueListener: ((String) -> Unit)? = null
    lateinit var btnSure: TextView
    lateinit var btnCancel: TextView
    lateinit var edSerialNumber: EditText

    /**
     * Runs only from the cancel button, after dismiss(); a successful confirm never calls it.
     */
    var callback: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_serial_number

    override fun bindViews(view: View) {
        btnSure = view.findViewById(R.id.tvSure)
        edSerialNumber = view.findViewById(R.id.edSerialNumber)
        btnCancel = view.findViewById(R.id.tvCancel)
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
            callback?.invoke()
        }
        btnSure.setOnClickListener {
            val deviceID = edSerialNumber.text.toString()
            if (deviceID.isEmpty()) {
                toast("设备ID不可为空")
                return@setOnClickListener
            }

            // Only the character count is checked, so any 12 characters pass, while 11 or 13 are
            // rejected.
            if (deviceID.length != 12) {
                toast("设备ID长度为12位")
                return@setOnClickListener
            }

            valueListener?.invoke(deviceID)
            dismiss()
        }
    }
}
