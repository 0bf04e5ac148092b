// Stands in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, no longer served):
// where the thumb is while the user drags it.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
