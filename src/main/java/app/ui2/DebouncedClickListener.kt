/*
 * Debounces clicks by keeping the last click time and the active interval in the view's tags.
 * Other listeners on the same view share those tags.
 */
package app.ui2

import android.view.View
import com.caldenex.base.R

/**
 * 安全点击监听器：防抖处理
 */
class DebouncedClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val block: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With no stored timestamp, -1001 makes the first click always pass the check.
        val lastClickTime = if (view.getTag(R.id.clickTimestamp) != null) view.getTag(R.id.clickTimestamp) as Long else -1001L
        val interval = if (view.getTag(R.id.clickInterval) != null) view.getTag(R.id.clickInterval) as Long else 1000L
        // With a 1000 ms interval, clicks at 0, 600, 1400 and 2500 ms trigger only at 0 and 2500.
        // The click at 600 moves the timestamp, so 1400 is only 800 ms later.
        val triggered = currentTimeMillis - lastClickTime >= interval
        // 每次点击都刷新时间戳
        view.setTag(R.id.clickTimestamp, currentTimeMillis)
        if (triggered) {
            // The new interval is stored only on a trigger, so it governs the next click.
            view.setTag(R.id.clickInterval, intervalMillis)
            block(v)
        }
    }
}
