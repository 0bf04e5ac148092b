/*
 * Builds a top bar with a back area, a title, and an optional right text and right image, all read
 * from XML attributes in init. Outside the "produce" flavor the title gains the flavor in
 * parentheses. Click handlers for the back and right areas are attached later through the setters,
 * and setTitle swaps the title text.
 */
package com.caldenex.child.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldenex.child.BuildConfig
import com.caldenex.child.R
import app.ui2.clickWithTrigger as click

/**
 * 顶部 bar
 */
class TopTitleBarOrImg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_top_title_bar_or_img, this, true)

        // 获取自定义属性
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBarOrImg)

        // 标题
        val title = typedArray.getString(7)
        val titleBold = typedArray.getBoolean(6, false)
        val rightTitle = typedArray.getString(3)
        val backVisibility = typedArray.getBoolean(1, true)
        // getDimension returns pixels, so the size is applied below with COMPLEX_UNIT_PX.
        val titleRightTextSize = typedArray.getDimension(5, resources.getDimension(R.dimen.z16))
        val titleRightTextColor = typedArray.getColor(4, resources.getColor(R.color.bg_login))
        // -1 marks that no image was given, and the image view is then hidden. Despite its local
        // name, this resource goes to imgRight, not the back icon.
        val imgBack = typedArray.getResourceId(2, -1)
        val imgBackBg = typedArray.getResourceId(0, R.drawable.ic_arrow_back)
        typedArray.recycle()

        // 赋值
        val titleToUpdate = if (BuildConfig.FLAVOR != "produce") "$title（${BuildConfig.FLAVOR}）" else title
        (findCachedView(R.id.tvWidgetTitle) as TextView).text = titleToUpdate
        (findCachedView(R.id.tvWidgetTitle) as TextView).paint.isFakeBoldText = titleBold

        (findCachedView(R.id.tvRight) as TextView).text = rightTitle
        (findCachedView(R.id.tvRight) as TextView).setTextColor(titleRightTextColor)
        (findCachedView(R.id.tvRight) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleRightTextSize)
        // The right text is shown only when it has content; null or empty text hides it with GONE.
        if (rightTitle.isNullOrEmpty()) {
            (findCachedView(R.id.tvRight) as TextView).visibility = GONE
        } else {
            (findCachedView(R.id.tvRight) as TextView).visibility = VISIBLE
        }

        if (imgBack != -1) {
            (findCachedView(R.id.imgRight) as ImageView).setImageResource(imgBack)
            (findCachedView(R.id.imgRight) as ImageView).visibility = VISIBLE
        } else {
            (findCachedView(R.id.imgRight) as ImageView).visibility = GONE
        }
        // A hidden back icon uses INVISIBLE, so it still takes its space in the layout. Its image
        // is set either way.
        if (backVisibility) {
            (findCachedView(R.id.imgWidgetBack) as ImageView).visibility = VISIBLE
        } else {
            (findCachedView(R.id.imgWidgetBack) as ImageView).visibility = INVISIBLE
        }
        (findCachedView(R.id.imgWidgetBack) as ImageView).setImageResource(imgBackBg)
    }

    private fun findCachedView(viewInt: Int): View? {
        return viewCache[viewInt] ?: findViewById<View>(viewInt)?.also {
            viewCache[viewInt] = it
        }
    }

    /**
     * 设置回退的事件
     */
    fun setBackListener(listener: (View) -> Unit) {
        (findCachedView(R.id.llBack) as LinearLayout).click { listener(it) }
    }

    /**
     * 设置右边图标的事件
     */
    fun setRightClickListener(listener: (View) -> Unit) {
        (findCachedView(R.id.llRight) as ConstraintLayout).click { listener(it) }
    }

    /**
     * 设置title 的文字
     */
    fun setTitle(titl: String): TopTitleBarOrImg {
        (findCachedView(R.id.tvWidgetTitle) as TextView).text = titl
        // Returns the bar itself so calls can be chained. Unlike init, this text gets no flavor
        // suffix.
        return this
    }
}
