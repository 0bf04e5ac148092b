/*
 * Shows nine fixed labels, each colored and captioned by the blood pressure level reported for its
 * time type, and reports taps as one of three group indices. setBgColor keys the incoming list by
 * timeType and matches keys "1" to "9" to the labels in layout order. resetBackgrounds puts back
 * the unchecked drawable in gray. setBgColor only recolors the drawable already in place, so each
 * label's background must be a GradientDrawable before it is called.
 */
package com.caldenex.child.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.entity.bloodPressure.bloodPressureAvgTypeVo

/**
 * BpLabelView is a custom view that shows nine blood pressure labels.
 * Each label is colored and titled according to the level of its time type.
 */

class BpLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Called with 0 for labels 1-3, 1 for labels 4-7 and 2 for labels 8 and 9. While it is null,
     * taps do nothing.
     */
    var labelClickListener: ((Int) -> Unit)? = null
    companion object {
        /**
         * Equals the group index that labels 1-3 report.
         */
        const val DEFAULT_INDEX=0
    }
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_bp_label, this, true)

        findViewById<LinearLayout>(R.id.tvLabel1).setOnClickListener {
            labelClickListener?.invoke(0)
        }
        findViewById<LinearLayout>(R.id.tvLabel2).setOnClickListener {
            labelClickListener?.invoke(0)
        }
        findViewById<LinearLayout>(R.id.tvLabel3).setOnClickListener {
            labelClickListener?.invoke(0)
        }

        findViewById<LinearLayout>(R.id.tvLabel4).setOnClickListener {
            labelClickListener?.invoke(1)
        }
        findViewById<LinearLayout>(R.id.tvLabel5).setOnClickListener {
            labelClickListener?.invoke(1)
        }
        findViewById<LinearLayout>(R.id.tvLabel6).setOnClickListener {
            labelClickListener?.invoke(1)
        }
        findViewById<LinearLayout>(R.id.tvLabel7).setOnClickListener {
            labelClickListener?.invoke(1)
        }
        findViewById<LinearLayout>(R.id.tvLabel8).setOnClickListener {
            labelClickListener?.invoke(2)
        }
        findViewById<LinearLayout>(R.id.tvLabel9).setOnClickListener {
            labelClickListener?.invoke(2)
        }

    }

    /**
     * Applies the unchecked drawable to all nine labels and tints it gray. The cast needs that
     * drawable to inflate as a GradientDrawable, otherwise it throws ClassCastException.
     */
    fun resetBackgrounds() {
        val backgrounds = listOf(
            findViewById<LinearLayout>(R.id.tvLabel1),
            findViewById<LinearLayout>(R.id.tvLabel2),
            findViewById<LinearLayout>(R.id.tvLabel3),
            findViewById<LinearLayout>(R.id.tvLabel4),
            findViewById<LinearLayout>(R.id.tvLabel5),
            findViewById<LinearLayout>(R.id.tvLabel6),
            findViewById<LinearLayout>(R.id.tvLabel7),
            findViewById<LinearLayout>(R.id.tvLabel8),
            findViewById<LinearLayout>(R.id.tvLabel9)
        )
        backgrounds.forEach {
            it.setBackgroundResource(R.drawable.bp_trend_label_unchecked)
            (it.background as GradientDrawable).setColor(resources.getColor(R.color.bp_label_gray))
        }
    }

    fun setBgColor(list: List<bloodPressureAvgTypeVo>?) {

        // A null list gives a null map, so every lookup below returns null and every label turns
        // gray with "未测量". If timeType values repeat, toMap keeps the last level.
        val map = list?.map {
            val timeType = it.timeType
            val level = it.level
            timeType to level
        }?.toMap()

        val tvTaskNames = listOf(
            findViewById<TextView>(R.id.tvLabel1Text),
            findViewById<TextView>(R.id.tvLabel2Text),
            findViewById<TextView>(R.id.tvLabel3Text),
            findViewById<TextView>(R.id.tvLabel4Text),
            findViewById<TextView>(R.id.tvLabel5Text),
            findViewById<TextView>(R.id.tvLabel6Text),
            findViewById<TextView>(R.id.tvLabel7Text),
            findViewById<TextView>(R.id.tvLabel8Text),
            findViewById<TextView>(R.id.tvLabel9Text)
        )

        val tvTaskItems = listOf(
            findViewById<LinearLayout>(R.id.tvLabel1),
            findViewById<LinearLayout>(R.id.tvLabel2),
            findViewById<LinearLayout>(R.id.tvLabel3),
            findViewById<LinearLayout>(R.id.tvLabel4),
            findViewById<LinearLayout>(R.id.tvLabel5),
            findViewById<LinearLayout>(R.id.tvLabel6),
            findViewById<LinearLayout>(R.id.tvLabel7),
            findViewById<LinearLayout>(R.id.tvLabel8),
            findViewById<LinearLayout>(R.id.tvLabel9)
        )

        // Only the list position links a label to its timeType, so both lists must follow label
        // order 1 to 9; index 3 looks up key "4".
        tvTaskItems.forEachIndexed { index, textView ->

            val level = map?.get((index + 1).toString())
            // Example: an entry with timeType "4" and level "3" colors label 4 with bp_grade_one.
            // A level outside "0" to "5" gets bp_none, which differs from the gray used when the
            // timeType has no entry.
            if (level != null) {
                // mutate() gives this label its own drawable state, so setting its color does not
                // recolor other drawables loaded from the same resource.
                val gd = textView.background.mutate() as GradientDrawable
                gd.setColor(
                    resources.getColor(
                        when (level) {
                            "0" -> R.color.bp_normal
                            "1" -> R.color.bp_normal_high
                            "2" -> R.color.bp_low
                            "3" -> R.color.bp_grade_one
                            "4" -> R.color.bp_grade_two
                            "5" -> R.color.bp_grade_three
                            else -> R.color.bp_none
                        }
                    )
                )
            } else {
                val gd = textView.background.mutate() as GradientDrawable
                gd.setColor(resources.getColor(R.color.bp_label_gray))
            }
        }

        val tvMaxTimeText = tvTaskNames

        // Captions use the same key lookup as the colors. An unknown level and a missing entry
        // both read "未测量", but only the missing entry is gray.
        tvMaxTimeText.forEachIndexed { index, textView ->
            //id 1-9
            val level = map?.get((index + 1).toString())


            if (level != null) {
                val levelName = when (level) {
                    "0" -> "正常"
                    "1" -> "正常高值"
                    "2" -> "血压偏低"
                    "3" -> "1级高血压"
                    "4" -> "2级高血压"
                    "5" -> "3级高血压"
                    else -> "未测量"
                }
                textView.setText(levelName)
            } else {
                textView.setText("未测量")
            }

        }
    }

    /**
     * Replaces any earlier listener, the same as assigning labelClickListener directly.
     */
    fun setOnLabelClickListener(onClick: (Int) -> Unit) {
        this.labelClickListener = onClick
    }
}
