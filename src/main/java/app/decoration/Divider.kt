/*
 * Reserves a gap after every row except the last in getItemOffsets, on the bottom in a vertical
 * list or the right in a horizontal one. onDraw then paints a filled rectangle of the same size
 * into that gap. Both callbacks pick the orientation the same way and skip the last adapter
 * position, so the reserved space and the painted line stay in step.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * List divider: a line of the given colour between rows, verticalSize px thick in a vertical list
 * and horizontalSize px wide in a horizontal one; none after the last row.
 */
class Divider private constructor(
    private val verticalSize: Int,
    private val horizontalSize: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        @JvmStatic
        fun create(verticalSize: Int, horizontalSize: Int, color: Int): Divider = Divider(verticalSize, horizontalSize, color)
    }

    private val paint = Paint().apply { this.color = color }

    /**
     * A layout manager that is not a LinearLayoutManager, including a null one, counts as
     * vertical.
     */
    private fun isVertical(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With itemCount 5, positions 0 to 3 get a gap and position 4 gets none, and a view with
        // no adapter position also gets none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) return
        if (isVertical(parent)) outRect.bottom = verticalSize else outRect.right = horizontalSize
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val vertical = isVertical(parent)
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= count - 1) continue
            if (vertical) {
                // The rectangle starts at the child's bottom edge and spans verticalSize px, which
                // is the same space getItemOffsets added below it.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + verticalSize).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + horizontalSize).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
