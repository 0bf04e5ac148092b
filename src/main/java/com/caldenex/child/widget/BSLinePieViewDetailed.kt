/*
 * Shows a status-share row with an image, a content label and a count. The constructor inflates
 * the layout and takes the image and label from XML attributes; setCountText sets the count later.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.caldenex.child.R

/**
 * 描述:详情页-状态占比自定义view
 */
class BSLinePieViewDetailed: FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_bs_line_pie_detailed, this, true)

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.BSLinePieViewDetailed
        )

        // Attribute 0 is the image resource, which is 0 if unset, and attribute 2 is the label
        // text.
        val imageSrc = attributes.getResourceId(0, 0)
        attributes.getString(1)
        val content = attributes.getString(2)
        attributes.recycle()

        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<RoundedImageView>(R.id.imgOvla).setImageResource(imageSrc)
    }

    fun setCountText(num: String) {
        // Shows the given text followed by 次.
        findViewById<TextView>(R.id.tvNumber).text = "$num"+"次"
    }

}
