package com.caldenex.child.module.bracelet

import android.app.Activity

/** Width of the design the record lists are laid out for, in dp. */
private const val DESIGN_WIDTH_DP = 360f

/**
 * Scales this screen's density so the screen is DESIGN_WIDTH_DP wide, keeping the user's font
 * scale; views measured after the call use it.
 */
fun Activity.setCustomDensity() {
    val appMetrics = application.resources.displayMetrics
    val density = appMetrics.widthPixels / DESIGN_WIDTH_DP
    val metrics = resources.displayMetrics
    metrics.scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density)
    metrics.density = density
    metrics.densityDpi = (160 * density).toInt()
}
