/*
 * Builds one row of a physical-check detail screen. init fills the title, unit, explanation, icon
 * and arrow from XML attributes. setRangeData or the updateValue extension then shows a measured
 * value and a status label. setRangeData parses a range string, compares the value with it, and
 * calls setRangeStatus for low, normal or high, or resetRange when the value is empty.
 */
package com.caldenex.child.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.agreement.ScreenClickListener
import com.amap.api.col._3sl.z9_2
import com.hyphenate.easecallkit.R as EaseCallKitR
import com.caldenex.child.R
import common.AppContextHolder

/**
 * 体器信息详情的单个 item
 */
class PhysicalDetailItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Maps a view id to the view found for it, so repeated lookups of the same id skip
     * findViewById.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // attachToRoot is true, so the layout's views become children of this item and
        // findCachedView can find them at once.
        LayoutInflater.from(context).inflate(R.layout.view_physical_detail_item, this, true)

        // 获取自定义属性
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PhysicalDetailItem)
        // 标题
        val title = typedArray.getString(3)
        // 单位
        val unit = typedArray.getString(4)
        // 解释说明
        val explain = typedArray.getString(0)
        // icon
        val icon = typedArray.getDrawable(2)
        // 是否显示箭头
        val arrowVisibility = typedArray.getBoolean(1, true)

        // 赋值
        (findCachedView(R.id.tvExplain) as TextView).text = explain
        (findCachedView(R.id.tvTitle) as TextView).text = title
        (findCachedView(R.id.tvUnit) as TextView).text = unit
        (findCachedView(R.id.ivIcon) as ImageView).background = icon
        // INVISIBLE, not GONE, keeps the arrow's space. resetRange later reads this visibility to
        // choose between "-" and a blank label.
        if (!arrowVisibility) {
            (findCachedView(R.id.flArrow) as FrameLayout).visibility = View.INVISIBLE
        }
        // Each tap opens or closes llRange (the explanation and the range text) and turns the arrow.
        (findCachedView(R.id.flArrow) as FrameLayout).setOnClickListener(ScreenClickListener(this, 12))
        typedArray.recycle()
    }

    /**
     * 初始化数据范围区域
     */
    private fun resetRange() {
        // With the arrow shown an empty value reads "-", and with it hidden the label stays blank.
        // The text color goes back to plain, and any earlier status background is left as it was.
        if ((findCachedView(R.id.flArrow) as FrameLayout).visibility == VISIBLE) {
            (findCachedView(R.id.tvRange) as TextView).text = "-"
        } else {
            (findCachedView(R.id.tvRange) as TextView).text = ""
        }
        (findCachedView(R.id.tvRange) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.color_333333))
    }

    /**
     * 展示 正常 偏高 或者 偏低
     */
    private fun setRangeStatus(status: String, drawableResId: Int) {
        (findCachedView(R.id.tvRange) as TextView).text = status
        (findCachedView(R.id.tvRange) as TextView).setTextColor(AppContextHolder.app.resources.getColor(EaseCallKitR.color.white))
        (findCachedView(R.id.tvRange) as TextView).background = AppContextHolder.app.resources.getDrawable(drawableResId)
    }

    companion object {
        /**
         * The companion holds this extension so it can reach the private setRangeStatus. It does
         * no range check: a non-empty value is always labeled normal, and the range explanation is
         * hidden either way.
         */
        fun PhysicalDetailItem.updateValue(rangeValue: String) {
            (findCachedView(R.id.tvValue) as TextView).text = rangeValue.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) }
            // 数据是空，则单位隐藏掉
            if (rangeValue.isEmpty()) {
                (findCachedView(R.id.tvUnit) as TextView).visibility = View.INVISIBLE
            }
            (findCachedView(R.id.tvRangeExplain) as TextView).visibility = View.GONE
            // 正常状态
            if (rangeValue.isNotEmpty()) {
                setRangeStatus("正常", R.drawable.physical_result_normal_bg)
            } else {
                (findCachedView(R.id.tvRange) as TextView).text = "-"
                (findCachedView(R.id.tvRange) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.color_333333))
            }
        }
        const val DEFAULT_STATE = 0
    }

    /**
     * 设置基础数据区域
     */
    fun setRangeData(rangeValue: String, rangeStandard: String, type: String) {
        (findCachedView(R.id.tvValue) as TextView).text = rangeValue.toDoubleOrNull()?.let { z9_2.withoutTrailingZeros(it) }
        // 数据是空，则单位隐藏掉
        if (rangeValue.isEmpty()) {
            (findCachedView(R.id.tvUnit) as TextView).visibility = View.INVISIBLE
        }

        // 这里是兼容数据范围
        val compat = if (rangeStandard.startsWith('[')) {
            // Bracket form: "[3.5,5.5]" loses both brackets and splits on commas into ["3.5",
            // "5.5"], while "[60]" yields one bound, ["60"].
            rangeStandard.replace("[", "").replace("]", "").split(",")
        } else if (rangeStandard.contains("~")) {
            // Tilde form: "10~20" splits into ["10", "20"]. A string in neither form, such as
            // "60", leaves compat null.
            rangeStandard.split("~")
        } else {
            null
        }
        // 根据描述判断偏高偏低
        val result = z9_2.toDoubleOrZero(rangeValue)
        // A list with more than two parts matches neither branch below, so no label or explanation
        // changes.
        if (compat != null) {
            if (compat.size == 2) {
                val minCompat = z9_2.toDoubleOrZero(compat[0])
                val maxCompat = z9_2.toDoubleOrZero(compat[1])
                // Only a non-empty value gets a status. An empty one goes to resetRange, but the
                // range explanation is still written.
                if (rangeValue.isNotEmpty()) {
                    // The two rules differ at the upper bound. For [3.5,5.5] with a non-empty
                    // type, 5.5 already shows 偏高; with an empty type the range is closed, so 5.5
                    // shows 正常.
                    if (type.isNotEmpty()) {
                        if (result < minCompat) {
                            setRangeStatus("偏低", R.drawable.physical_result_low_bg)
                        } else if (result >= maxCompat) {
                            setRangeStatus("偏高", R.drawable.physical_result_height_bg)
                        } else {
                            setRangeStatus("正常", R.drawable.physical_result_normal_bg)
                        }
                    } else {
                        if (result < minCompat) {
                            setRangeStatus("偏低", R.drawable.physical_result_low_bg)
                        } else if (result in minCompat..maxCompat) {
                            setRangeStatus("正常", R.drawable.physical_result_normal_bg)
                        } else if (result > maxCompat) {
                            setRangeStatus("偏高", R.drawable.physical_result_height_bg)
                        }
                    }
                } else {
                    resetRange()
                }
                (findCachedView(R.id.tvRangeExplain) as TextView).text =
                    "【正常范围】${z9_2.withoutTrailingZeros(minCompat)} ~ ${z9_2.withoutTrailingZeros(maxCompat)} " +
                            "${(findCachedView(R.id.tvUnit) as TextView).text}"
            } else if (compat.size == 1) {
                // A single bound acts as a minimum only: for ["60"], 59 shows 偏低, 60 or more shows
                // 正常, and the explanation reads ≥ 60 plus the unit.
                val minCompat = z9_2.toDoubleOrZero(compat[0])
                if (rangeValue.isNotEmpty()) {
                    if (result < minCompat) {
                        setRangeStatus("偏低", R.drawable.physical_result_low_bg)
                    } else if (result >= minCompat) {
                        setRangeStatus("正常", R.drawable.physical_result_normal_bg)
                    }
                } else {
                    resetRange()
                }
                (findCachedView(R.id.tvRangeExplain) as TextView).text =
                    "【正常范围】≥ ${z9_2.withoutTrailingZeros(minCompat)} " +
                            "${(findCachedView(R.id.tvUnit) as TextView).text}"
            }
        } else {
            // Without a recognized range the explanation is hidden. Nothing in this method makes
            // it, or a hidden unit, visible again on a later call.
            resetRange()
            (findCachedView(R.id.tvRangeExplain) as TextView).visibility = View.GONE
        }
    }

    /**
     * A view found by id is stored in viewCache. A null lookup is not stored, so a missing id is
     * searched again on each call.
     */
    fun findCachedView(viewInt: Int): View? {
        return viewCache[viewInt] ?: findViewById<View>(viewInt)?.also {
            viewCache[viewInt] = it
        }
    }
}
