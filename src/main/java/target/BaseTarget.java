/*
 * Abstract Target2 base that only stores the Request attached to it. All of its lifecycle and load
 * hooks are empty, so subclasses override only what they need. The exception is onDestroy, which
 * is final and cannot be overridden.
 */
package target;

import android.graphics.drawable.Drawable;

import request.Request;

/**
 * 封装Request对象
 */
@Deprecated
public abstract class BaseTarget<Z> implements Target2<Z> {

    /**
     * Null until setRequest is called; getRequest returns it unchanged.
     */
    public Request request;

    public BaseTarget() {

    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return this.request;
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
