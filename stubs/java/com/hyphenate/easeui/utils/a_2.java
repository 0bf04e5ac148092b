// Stands in for an obfuscated touch listener of EaseIMKit (com.hyphenate.easeui.utils.a_2): touching
// the view (a scrolling list or page) closes the soft keyboard of the given activity.
package com.hyphenate.easeui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class a_2 implements View.OnTouchListener {
    private final Activity activity;
    private final int type;

    public a_2(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return false;
    }
}
