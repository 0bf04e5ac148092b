/*
 * Shows a frameless dialog with one line of text and a back image that dismisses it. The secondary
 * constructor stores the text in the arguments. The content getter reads it back when onCreateView
 * fills tvContent.
 */
package com.caldenex.child.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.caldenex.child.R
import app.ui2.clickWithTrigger as click

/**
 * 询问是否是系统发问的提问
 * The text travels in the arguments, so a dialog made again after a rotation or a restore shows it too.
 */
class SystemQuestionDialog() : DialogFragment() {

    constructor(content: String) : this() {
        arguments = Bundle().apply { putString("content", content) }
    }

    /**
     * requireArguments throws if no arguments were ever set, as with the bare constructor. A
     * Bundle without the key yields an empty string.
     */
    val content: String get() = requireArguments().getString("content", "")

    private val viewCache = mutableMapOf<Int, View?>()

    private lateinit var imgBack: ImageView
    private lateinit var tvContent: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.CommPopStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_system_question, container, false)
        imgBack = view.findViewById(R.id.imgBack)
        tvContent = view.findViewById(R.id.tvContent)
        imgBack.click { dismiss() }
        tvContent.text = content
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
