/*
 * Shows a single title row: init inflates its layout, reads the title from index 0 of its
 * styleable attributes, and writes it into tvTitle through findCachedView.
 */
package com.caldenex.child.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R

class PhysicalDetailItemTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_physical_detail_item_title, this, true)

        // 获取自定义属性
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PhysicalDetailItemTitle)

        // 标题
        val title = typedArray.getString(0)

        // 赋值
        (findCachedView(R.id.tvTitle) as TextView).text = title
        // Recycled only after the single title value has been read.
        typedArray.recycle()
    }

    /**
     * Stores each non-null view found by id in viewCache, so later calls for that id skip
     * findViewById; a missing id is looked up again each time.
     */
    private fun findCachedView(viewInt: Int): View? {
        return viewCache[viewInt] ?: findViewById<View>(viewInt)?.also {
            viewCache[viewInt] = it
        }
    }
}
