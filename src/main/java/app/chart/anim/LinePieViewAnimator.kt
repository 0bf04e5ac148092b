/*
 * Turns each ValueAnimator frame into LinePieView.arcProgress by dividing the Float value by 360
 * (180 gives 0.5), then redraws the view.
 */
package app.chart.anim

import android.animation.ValueAnimator
import com.caldenex.child.widget.LinePieView

class LinePieViewAnimator(private val view: LinePieView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.arcProgress = (animation.animatedValue as Float) / 360
        view.invalidate()
    }
}
