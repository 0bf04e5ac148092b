package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * 描述:血压管理-趋势对比自定义view
 */
class BPTrendAnalysisView: FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Only this constructor inflates; the other two delegate here, so every path attaches the
     * layout to this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(2131493309, this, true)
    }


}
