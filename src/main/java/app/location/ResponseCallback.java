/*
 * Turns an HttpClient result into a LocationResponseV59 and routes it onward. A parsed network
 * location is posted as message 3 to the owning locator's handler, and anything else goes to the
 * subclass's onFailure with a state code. Before that, the request is removed from the owner's
 * pending set under the owner's lock.
 */
package app.location;

import app.net.HttpClient;
import app.net.HttpRequest;
import app.net.HttpResponse;
import app.util2.GZipUtils;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.concurrent.locks.Lock;

import stats.StatsReporter;

import network.NetworkLocator;

/** HttpClient 的响应回调：将 HTTP 响应解析为 LocationResponseV59，成功时转发给处理器，失败时交由 onFailure */
public abstract class ResponseCallback implements HttpClient.ResponseListener {

    public ContactArrowClickAction owner;

    /** 子类实现：根据异常与 errorCode 处理失败，request 不是 LocationRequest 时为 null */
    public abstract void onFailure(java.lang.Exception exception, int errorCode, LocationRequest request);

    /** HTTP 结果回调：移除挂起的请求，解析出 AmapLocationNetwork 后发送给处理器，否则回调 onFailure */
    @Override
    public final void onResponse(HttpResponse response, HttpRequest request) {
        // Requests that are not a LocationRequest still flow through, but are passed on as null.
        LocationRequest locationRequest = request instanceof LocationRequest ? (LocationRequest) request : null;
        ContactArrowClickAction contactArrowClickAction = this.owner;
        if (contactArrowClickAction != null) {
            SensorState.RequestCallback callback = (SensorState.RequestCallback) contactArrowClickAction;
            if (locationRequest != null) {
                SensorState sensorState = callback.outer;
                synchronized (sensorState.lock) {
                    sensorState.pendingRequests.remove(locationRequest);
                }
            }
        }
        java.lang.Exception exception = null;
        // -99 is kept when there is no response at all; a state-0 response whose parse yields no
        // network becomes -98; otherwise the response's own state and exception are reported.
        int state = -99;
        if (response != null) {
            exception = response.exception;
            state = response.state;
            if (state == 0) {
                LocationResponseV59 result = new LocationResponseV59(response);
                AmapLocationNetwork locationNetwork = result.network;
                if (locationNetwork != null) {
                    if (locationRequest != null && !GZipUtils.isBlank(locationRequest.traceId)) {
                        locationNetwork.setServerTraceId(locationRequest.traceId);
                    }
                    NetworkLocator.NetworkCallbackHolder holder = (NetworkLocator.NetworkCallbackHolder) this;
                    StatsReporter.INSTANCE.report("nlls");
                    // The read lock guards the handler field while posting. The return inside try
                    // means a success never reaches onFailure, and finally still releases the
                    // lock.
                    Lock rl = holder.outer.readWriteLock.readLock();
                    rl.lock();
                    try {
                        // With no handler the result is dropped, and onFailure is not called.
                        if (holder.outer.handler != null) {
                            holder.outer.handler.sendMessage(3, new Object[]{locationRequest, result});
                        }
                        return;
                    } finally {
                        holder.outer.readWriteLock.readLock().unlock();
                    }
                } else {
                    state = -98;
                }
            }
        }
        onFailure(exception, state, locationRequest);
    }
}
