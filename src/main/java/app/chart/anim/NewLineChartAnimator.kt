/*
 * Turns each ValueAnimator frame into NewLineChart.xSpacingRatio by dividing the Float value by
 * 100 (25 gives 0.25), then redraws the view.
 */
package app.chart.anim

import android.animation.ValueAnimator
import com.caldenex.child.widget.NewLineChart

class NewLineChartAnimator(private val view: NewLineChart) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.xSpacingRatio = (animation.animatedValue as Float) / 100
        view.invalidate()
    }
}
