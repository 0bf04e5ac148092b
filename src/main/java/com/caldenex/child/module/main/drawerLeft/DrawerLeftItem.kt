/*
 * Builds one drawer row: it inflates drawer_left_item into itself, then fills the title and an
 * optional icon from the DrawerLeftItem XML attributes.
 */
package com.caldenex.child.module.main.drawerLeft

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.caldenex.child.R
import kotlinx.android.synthetic.main.drawer_left_item.view.*

class DrawerLeftItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.drawer_left_item, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.DrawerLeftItem)
        val title = array.getString(1)
        // -1 marks a missing icon attribute; the icon is then GONE, so it takes no space in the
        // row.
        val icon = array.getResourceId(0, -1)
        // Both values are already copied out, so the typed array can be recycled before they are
        // applied.
        array.recycle()
        tvTitle.text = title
        if (icon != -1) {
            imgIcon.setImageResource(icon)
            imgIcon.visibility = VISIBLE
        } else {
            imgIcon.visibility = GONE
        }
    }
}
