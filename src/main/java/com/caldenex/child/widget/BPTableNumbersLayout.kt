/*
 * Shows an icon, a title and a number in one inflated layout. Every constructor ends in the
 * three-argument one, which inflates the layout into this view and fills the title and icon from
 * XML attributes. setNumbers fills the number text later.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.caldenex.child.R

/**
 * 描述:血压管理-带标题和图标的数值布局
 */
class BPTableNumbersLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_bp_table_numbers, this, true)

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.BPTableNumbersLayout
        )
        val title = attributes.getString(1)
        // Attribute 0 is the icon and 1 the title; an unset icon yields resource id 0.
        val iconResId = attributes.getResourceId(0, 0)
        attributes.recycle()

        // 设置属性值到视图中
        val titleView = findViewById<TextView>(R.id.tvTitle)
        titleView.text = title

        val iconImageView = findViewById<ImageView>(R.id.imgIcon)
        iconImageView.setImageResource(iconResId)
    }
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)



    /**
     * Looks up the TextView on each call and replaces its text.
     */
    fun setNumbers(numbers:String){
        val titleView = findViewById<TextView>(R.id.tvNumbers)
        titleView.text = numbers
    }
}
