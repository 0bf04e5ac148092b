/*
 * Inflates its own layout into itself and applies the titleText and iconLeft XML attributes to
 * child views, found through a per-instance id-to-view map. The constructor and setTitleText throw
 * if a view is absent.
 */
package com.caldenex.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.caldenex.base.R

class TopTitleBar : FrameLayout {

    // Child views looked up by id, cached after the first successful lookup
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun <T : View> findViewCached(resId: Int): T? {
        return viewCache.getOrPut(resId) {
            // Returning null here leaves the map unchanged, so a missing id is searched again on
            // the next call.
            findViewById<T>(resId) ?: return null
        } as? T
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context, attrs, defStyle
    ) {
        // attachToRoot true puts the inflated children under this view, where the lookups search.
        LayoutInflater.from(context).inflate(R.layout.base_widget_top_title_bar, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBar)
        val titleText = a.getString(R.styleable.TopTitleBar_titleText)
        val leftIcon = a.getResourceId(R.styleable.TopTitleBar_iconLeft, 0)
        a.recycle()
        // 0 means the attribute is unset; otherwise the icon is shown in the imgRight view, which
        // starts out hidden unless made visible here.
        if (leftIcon != 0) {
            findViewCached<ImageView>(R.id.imgRight)!!.run {
                visibility = View.VISIBLE
                setImageResource(leftIcon)
            }
        }
        findViewCached<TextView>(R.id.tvWidgetTitle)!!.text = titleText
    }

    fun setTitleText(title: String) {
        findViewCached<TextView>(R.id.tvWidgetTitle)!!.text = title
    }
}
