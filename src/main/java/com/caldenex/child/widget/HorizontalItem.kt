/*
 * Builds a row by inflating view_item_horizontal into this FrameLayout, then sets its text,
 * optional icon and line visibility from horizontal_item XML attributes.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.caldenex.child.R

class HorizontalItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_item_horizontal, this, true)

        // Attributes are read by position: index 2 is the text, 1 is the icon resource with 0
        // meaning none, and 0 is a flag defaulting to true.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.horizontal_item)
        val textStr = ta.getString(2)
        val iconSrc = ta.getResourceId(1, 0)
        val isRoot = ta.getBoolean(0, true)

        ta.recycle()

        inflate.findViewById<TextView>(R.id.sectionName).text = textStr

        // With no icon the image is GONE and takes no space.
        if (iconSrc != 0){
            inflate.findViewById<ImageView>(R.id.sectionIcon).apply{
                setImageResource(iconSrc)
                visibility = View.VISIBLE
            }
        } else {
            inflate.findViewById<ImageView>(R.id.sectionIcon).visibility = View.GONE
        }

        // When the flag is false the line is INVISIBLE rather than GONE, so the row keeps its
        // layout space.
        if (isRoot){
            inflate.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        } else {
            inflate.findViewById<View>(R.id.viewLine).visibility = View.INVISIBLE
        }
    }
}
