/*
 * Wraps another HttpClient and applies the gateway rules held in a LocalGateway around each
 * request. A cloud listener on the "gateway" key, run on AppContext.executor, sets the master,
 * host-rewrite and limit flags and rebuilds the host rewrite map. On the first enabled pass it
 * also restores saved limit strategies from the key-value store. Sync calls check the limit first
 * and return the LimitResult instead of sending; otherwise they forward to the wrapped client and
 * pass the response to updateStrategy. Async calls go through dispatchRequest, which either
 * reports the limit result directly or wraps the callback to update strategies after delivery.
 */
package config;

import android.content.SharedPreferences;

import app.cloud.CloudBasicConfig;
import app.cloud.CloudListener;
import app.context.AppContext;
import app.gateway.LimitResult;
import app.gateway.LimitStrategy;
import app.gateway.LocalGateway;
import app.util2.GZipUtils;
import helper.StorageHelper;
import log.Logger;
import app.net.HttpClient;
import app.net.HttpRequest;
import app.net.HttpResponse;
import prefs.SharedPrefs;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网关拦截, 主要逻辑在LocalGateway里.
 */
public final class GatewayInterceptor implements HttpClient {
    /**
     * The wrapped client that actually sends and cancels requests.
     */
    public final HttpClient next;

    /**
     * Shared gateway state, written by the config listener and read on every request path.
     */
    public final LocalGateway policy;

    public GatewayInterceptor(HttpClient delegate) {
        this.next = delegate;
        this.policy = new LocalGateway();
        CloudBasicConfig.CloudHolder.INSTANCE.registerListener(new CloudListener("gateway") {
            @Override
            public void onSkipped() {
            }

            @Override
            public void onChanged() {
                Map<String, ?> stored = null;
                String domainConfig;
                JSONObject config;
                // All three flags default to false, so a null config or any parse error leaves the
                // gateway fully off.
                boolean enable = false;
                boolean domainProxyEnable = false;
                boolean limitEnable = false;
                try {
                    config = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("gateway", new JSONObject());
                    if (config == null) {
                        domainConfig = null;
                    } else {
                        // 总开关
                        enable = config.optBoolean("enable", false);
                        // The sub-switches are read only when the master "enable" is true.
                        if (enable) {
                            domainProxyEnable = config.optBoolean("domainpxy", false);
                            limitEnable = config.optBoolean("limit", false);
                            if (domainProxyEnable) {
                                domainConfig = config.optString("domainpairs", "");
                            } else {
                                domainConfig = null;
                            }
                        } else {
                            domainConfig = null;
                        }
                    }
                } catch (Exception e) {
                    domainConfig = null;
                }
                LocalGateway p = GatewayInterceptor.this.policy;
                p.enabled = enable;
                // Each sub-flag is set only when the master switch is also on.
                p.hostRewriteEnabled = domainProxyEnable && enable;
                p.limitEnabled = limitEnable && enable;
                // Cleared on every change, so pairs dropped from the config stop applying. The map
                // stays empty while host rewriting is off.
                p.hostRewrites.clear();
                if (domainProxyEnable && !GZipUtils.isBlank(domainConfig)) {
                    try {
                        // "domainpairs" is a list of source_target pairs separated by '&'. For
                        // example, "a.com_b.com&c.com_d.com" maps a.com to b.com and c.com to
                        // d.com. Entries without '_' are skipped, and parts after the second are
                        // ignored.
                        for (String p1 : domainConfig.split("&")) {
                            String[] parts = p1.split("_");
                            if (parts.length > 1) {
                                // This one fixed host is never added as a source, so requests to
                                // it keep their own host.
                                if (!"control.aps.amap.com".equals(parts[0])) {
                                    p.hostRewrites.put(parts[0], parts[1]);
                                }
                            }
                        }
                    } catch (Exception localException) {
                    }
                }
                // The flag is set before loading so that later changes skip the restore. It is
                // reset below when the store yields nothing, so the next change tries again.
                if (p.limitEnabled && !p.limitsLoaded) {
                    p.limitsLoaded = true;
                    try {
                        p.limitStrategies.clear();
                        SharedPrefs prefs = (SharedPrefs) StorageHelper.getKeyValueStore();
                        // Reads under the SharedPrefs object's monitor. A failing getAll is logged
                        // and treated the same as a missing store.
                        synchronized (prefs) {
                            SharedPreferences preferences = prefs.preferences;
                            if (preferences != null) {
                                try {
                                    stored = preferences.getAll();
                                } catch (Exception e) {
                                    Logger.warn("LocationKeyValue", e);
                                }
                            }
                        }
                        if (stored == null) {
                            p.limitsLoaded = false;
                            stored = Collections.emptyMap();
                        }
                        // 恢复本地保存的限流策略
                        for (String key : stored.keySet()) {
                            if (!GZipUtils.isBlank(key) && key.startsWith("GATEWAY_STRATEGY_")) {
                                String host = key.replace("GATEWAY_STRATEGY_", "");
                                LimitStrategy strategy = new LimitStrategy(host);
                                strategy.load();
                                if (strategy.getRemainingTime() > 0L) {
                                    p.limitStrategies.put(host, strategy);
                                    continue;
                                }
                                Logger.info("LocalGateway", "limit strategy delete when init of " + host);
                                strategy.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                Logger.info("LocalGateway", "update enable:" + p.enabled + "，domain:" + p.hostRewriteEnabled + "，limit:" + p.limitEnabled);
            }
        }, AppContext.executor);
    }

    /**
     * When sync is true, the wrapped client's sendAsyncCached is used; otherwise sendAsync is
     * used. Both deliver through the wrapping callback below.
     */
    public void dispatchRequest(final HttpRequest request, final ResponseCallback callback, boolean sync) {
        // 获取拦截规则，总开关
        if (this.policy.enabled) {
            // A non-null LimitResult means the request is currently limited. It is handed to the
            // callback as the response, and the wrapped client is never called.
            final LimitResult l = this.policy.checkLimit(request);
            if (l != null) {
                callback.onResponse(l, request);
                return;
            }
        }

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response, HttpRequest request) {
                // The caller receives the response first. The strategy is updated only for a
                // non-null response with state 0, and only while the gateway is enabled.
                callback.onResponse(response, request);
                if ((response != null)
                        && (response.state == 0)) {
                    final LocalGateway p = GatewayInterceptor.this.policy;
                            if (p.enabled) {
                                p.updateStrategy(response, request);
                            }
                }
            }
        };

        if (sync) {
            this.next.sendAsyncCached(request, cb);
        } else {
            this.next.sendAsync(request, cb);
        }
    }

    @Override
    public HttpResponse sendSync(HttpRequest request) {
        // This is the same limit check as in dispatchRequest, but the LimitResult is returned in
        // place of a network response.
        if (this.policy.enabled) {
            LimitResult l = this.policy.checkLimit(request);
            if (l != null) {
                return l;
            }
        }
        HttpResponse h = this.next.sendSync(request);
        // While enabled, the response is passed to updateStrategy with no state check, unlike in
        // the async wrapper.
        if (this.policy.enabled) {
            this.policy.updateStrategy(h, request);
        }
        return h;
    }

    @Override
    public HttpResponse sendSyncCached(HttpRequest request) {
        // Mirrors sendSync but forwards to the wrapped client's cached variant.
        if (this.policy.enabled) {
            LimitResult l = this.policy.checkLimit(request);
            if (l != null) {
                return l;
            }
        }
        HttpResponse h = this.next.sendSyncCached(request);
        if (this.policy.enabled) {
            this.policy.updateStrategy(h, request);
        }
        return h;
    }


    @Override
    public void sendAsync(HttpRequest request, final ResponseCallback callback) {
        dispatchRequest(request, callback, false);
    }

    @Override
    public void sendAsyncCached(HttpRequest request, ResponseCallback callback) {
        dispatchRequest(request, callback, true);
    }

    @Override
    public void cancel(HttpRequest request) {
        // Cancellation skips the gateway and goes straight to the wrapped client.
        this.next.cancel(request);
    }
}
