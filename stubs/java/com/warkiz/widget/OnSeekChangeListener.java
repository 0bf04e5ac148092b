// Stands in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, no longer served):
// drag callbacks.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
