package com.caldenex.base.widget.state

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Multi-state cover for a content area: shows the content, or an empty, error (tap to retry) or
 * loading view over it. [inject] puts one over a parent view group.
 */
class StateView(context: Context) : FrameLayout(context) {
    companion object {
        const val STATE_ERROR = 0
        const val STATE_CONTENT = 1
        const val STATE_EMPTY = 2
        const val STATE_LOADING = 3

        /**
         * Covers parent with a new StateView. A LinearLayout's children are first moved into a
         * frame so the cover can lie on top of them.
         */
        fun inject(parent: ViewGroup): StateView {
            val stateView = StateView(parent.context)
            var host: ViewGroup = parent
            if (parent is LinearLayout) {
                val content = LinearLayout(parent.context).apply { orientation = parent.orientation }
                val children = (0 until parent.childCount).map { parent.getChildAt(it) }
                parent.removeAllViews()
                children.forEach { content.addView(it) }
                host = FrameLayout(parent.context)
                host.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                parent.addView(host, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            } else if (parent is RecyclerView || parent is ScrollView || parent is NestedScrollView) {
                // a list or scroller takes no extra child: a frame takes its place and holds both
                val outer = parent.parent as ViewGroup
                val index = outer.indexOfChild(parent)
                val params = parent.layoutParams
                outer.removeViewAt(index)
                host = FrameLayout(parent.context)
                host.addView(parent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                outer.addView(host, index, params)
            }
            host.addView(stateView, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            stateView.showContent()
            return stateView
        }
    }

    var currentState = STATE_CONTENT
        private set

    /** Called when the error view is tapped. */
    @JvmField
    var onRetry: (() -> Unit)? = null

    private var emptyResource = 0

    fun setOnRetryClickListener(listener: () -> Unit) {
        onRetry = listener
    }

    /** Layout shown as the empty view (a plain text otherwise). */
    fun setEmptyResource(layoutRes: Int) {
        emptyResource = layoutRes
    }

    fun showContent() = show(STATE_CONTENT, null)

    fun showEmpty() = show(STATE_EMPTY, if (emptyResource != 0) LayoutInflater.from(context).inflate(emptyResource, this, false) else text("暂无数据"))

    fun showError() = show(STATE_ERROR, text("加载失败，点击重试").apply { setOnClickListener { onRetry?.invoke() } })

    fun showLoading() = show(STATE_LOADING, ProgressBar(context))

    private fun text(msg: String) = TextView(context).apply { text = msg; gravity = Gravity.CENTER }

    private fun show(state: Int, view: View?) {
        currentState = state
        removeAllViews()
        if (view == null) {
            visibility = View.GONE
            return
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
        visibility = View.VISIBLE
    }
}
