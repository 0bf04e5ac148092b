/*
 * Inflates a fixed layout into this frame and fills a title, a detail and three grade text views
 * from XML attributes read once at construction. findCachedView memoizes id lookups so repeated
 * access skips findViewById.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R

class IndexDescriptioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context,attrs,defStyleAttr) {

    /**
     * Views already found by findCachedView, keyed by resource id. An id that resolves to null is
     * never stored, so it is looked up again on every call.
     */
    private val viewCache : MutableMap<Int,View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_index_description_view, this, true)
        // Indexes 0 to 4 below are positions in the IndexDescriptionView styleable array. The
        // layout must be inflated first so the lookups find the views.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.IndexDescriptionView
        )
        (findCachedView(R.id.tvIndexTitle) as TextView).text = typedArray.getString(4)
        (findCachedView(R.id.tvIndexDetail) as TextView).text = typedArray.getString(0)
        (findCachedView(R.id.tvGrade1) as TextView).text = typedArray.getString(1)
        (findCachedView(R.id.tvGrade2) as TextView).text = typedArray.getString(2)
        (findCachedView(R.id.tvGrade3) as TextView).text = typedArray.getString(3)
        typedArray.recycle()

    }

    fun findCachedView(id : Int) : View? = viewCache.getOrElse(id){
        findViewById<View>(id)?.let {
            viewCache[id] = it
            it
        }
    }

}
