/*
 * Turns each ValueAnimator frame into LineViewChart.animationProgress by dividing the Float value
 * by 100 (50 gives 0.5), then redraws the view.
 */
package app.chart.anim

import android.animation.ValueAnimator
import com.caldenex.child.widget.LineViewChart

class LineChartAnimator(private val view: LineViewChart) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.animationProgress = (animation.animatedValue as Float) / 100
        view.invalidate()
    }
}
