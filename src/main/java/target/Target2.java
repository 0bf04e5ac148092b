/*
 * Contract for where a request's result goes. The request is attached with setRequest, and its
 * size is obtained through getSize. Load start, failure, clearing and a ready resource are
 * reported through callbacks, alongside the lifecycle hooks inherited from LifecycleListener.
 */
package target;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;
import request.Request;
import app.transition.Transition;

public interface Target2<R> extends LifecycleListener {

    void removeSizeCallback(SizeReadyCallback cb);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource, Transition<? super R> transition);

    void getSize(SizeReadyCallback cb);

    void setRequest(Request request);

    Request getRequest();

}
