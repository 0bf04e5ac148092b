// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): the footer row that
// says "loading", "no more" or "network error" under a list.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingFooter extends LinearLayout {
    public enum State { Normal, Loading, NoMore, NetWorkError }

    private final ProgressBar progress;
    private final TextView text;
    private State state = State.Normal;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private String noNetWorkHint = "网络不给力，点击重试";

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        addView(progress);
        addView(text);
        setState(State.Normal);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setState(state);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        setState(state);
    }

    public void setNoNetWorkHint(String hint) {
        noNetWorkHint = hint;
        setState(state);
    }

    public State getState() {
        return state;
    }

    public void setState(State newState) {
        state = newState;
        switch (newState) {
            case Loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                text.setText(loadingHint);
                break;
            case NoMore:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText(noMoreHint);
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText(noNetWorkHint);
                break;
            default:
                progress.setVisibility(GONE);
                text.setText("");
                setVisibility(GONE);
                break;
        }
    }

    public TextView getTextView() {
        return text;
    }

    public View getProgressView() {
        return progress;
    }
}
