/*
 * Inflates a value-and-unit layout, sets both texts and the unit size from XML attributes, and
 * exposes setters that update the two text views through a per-id view cache.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R

class MainHealthItemPartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context,attrs,defStyleAttr) {

    /**
     * Views found by findCachedView, keyed by id. A null lookup is not cached, so it repeats on
     * each call.
     */
    private val viewCache : MutableMap<Int,View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_main_health_item_part_view, this, true)
        // Attribute indexes are styleable positions. The unit size is read in pixels with the
        // dp_18 dimension as fallback, and the value text is drawn fake-bold.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.MainHealthItemPartView
        )

        (findCachedView(R.id.value) as TextView).text = typedArray.getString(2)
        (findCachedView(R.id.unit) as TextView).text = typedArray.getString(1)
        (findCachedView(R.id.unit) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(0, resources.getDimension(R.dimen.dp_18)));
        (findCachedView(R.id.value) as TextView).paint.isFakeBoldText=true
        typedArray.recycle()
    }

    fun findCachedView(id : Int) : View? = viewCache.getOrElse(id){
        findViewById<View>(id)?.let {
            viewCache[id] = it
            it
        }
    }

    /**
     * Interprets the size as dp, unlike the pixel size applied to the unit during init.
     */
    fun setTextSizeForValue(textSize : Float) {
        (findCachedView(R.id.value) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    fun setUnit(unit: String) {
        (findCachedView(R.id.unit) as TextView).text = unit
    }

    fun setValue(value: String) {
        (findCachedView(R.id.value) as TextView).text = value
    }

}
