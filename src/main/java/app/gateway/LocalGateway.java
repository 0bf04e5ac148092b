/*
 * Client-side gateway applied before a request is sent: it can rewrite the request host from a
 * lookup table and, per service key, block the request with a LimitResult according to a
 * LimitStrategy. updateStrategy creates, refreshes or deletes strategies from the LIMIT-T, LIMIT-E
 * and LIMIT-I response headers, and checkLimit consults them. Limiting needs both mEnable and
 * mLimitEnabled, while host rewriting needs mEnable and mHostRewriteEnabled. Strategies live in a
 * concurrent map keyed by DeviceUtils.toUrlKey of the request URL.
 */
package app.gateway;

import app.context.AppContext;

import app.net.HttpRequest;
import app.net.HttpResponse;

import app.util2.DeviceUtils;
import app.util2.GZipUtils;

import log.Logger;

import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalGateway {

    public boolean mEnable;
    /**
     * Service key to strategy, shared by the request check and the response update.
     */
    public final ConcurrentHashMap<String, LimitStrategy> mSrategies = new ConcurrentHashMap<>();
    /**
     * Original host to replacement host.
     */
    public final ConcurrentHashMap<String, String> mHostRewrites = new ConcurrentHashMap<>();
    public boolean mHostRewriteEnabled;
    public boolean mLimitEnabled;
    public boolean mStrategyLoaded;

    /**
     * Returns null to let the request through, or a LimitResult whose blockType says which rule
     * blocked it (1 window, 2 interval) and whose waitMillis says how long to wait.
     */
    public LimitResult checkLimit(HttpRequest request) {
        // Client side local gateway check.
        if (!mEnable || request == null){
            return null;
        }

        // Host name replacement.
        String reqHost = "";
        if (mHostRewriteEnabled) {
            // An unparsable URL leaves reqHost blank, so no rewrite happens.
            try {reqHost = new URL(request.url).getHost();} catch (Exception ignore) {}
            if (!GZipUtils.isBlank(reqHost)) {
                String rewriteHost = mHostRewrites.get(reqHost);
                // String.replace substitutes every occurrence of the host text in the URL, not
                // only the host part.
                if (!GZipUtils.isBlank(rewriteHost)) {
                    // Replace the host with its configured rewrite.
                    request.url = request.url.replace(reqHost, rewriteHost);
                }
            }
        }

        if(mLimitEnabled) {
            // Marker on HTTP request which should limited
            // 1.T limit
            request.headers.put("LIMIT-S","TI");

            // The key is taken after rewriting, so a rewritten request is limited under its new
            // host's key.
            String urlKey = DeviceUtils.toUrlKey(request.url);

            if (!GZipUtils.isBlank(urlKey)) {
                LimitStrategy strategy = mSrategies.get(urlKey);
                // Window and interval checks run only while the strategy has lifetime left; a
                // strategy without a valid LIMIT-E has none and is removed below on first use.
                if (strategy != null && strategy.remainingMillis() > 0){
                    // Local-time epoch in milliseconds.
                    Objects.requireNonNull(AppContext.clock);
                    long nowMillis = System.currentTimeMillis();

                    long timeWaitTOMillis = 0;
                    // Example: second of day 30000 with windows [36000,39600] and [3600,5400];
                    // 30000 is in neither, the first gives 6000 s, the second is already past and
                    // ignored, so the wait is 6,000,000 ms.
                    if (!strategy.mValidTimeBuckets.isEmpty()) {
                        // Current local-time second-of-day (0-86399) after GMT+8 offset.
                        int secondsOfDay = (int) (((nowMillis / 1000) + 8 * 3600) % 86400);

                        // Largest candidate wait time in seconds.
                        int timeMaxSec = (int) 86400;
                        boolean inValidRange = false;
                        for (int[] range : strategy.mValidTimeBuckets) {
                            // Valid time range format: [startSecondOfDay, endSecondOfDay].
                            if (range == null || range.length != 2) {
                                // Skip malformed ranges.
                            } else if (range[0] <= secondsOfDay && secondsOfDay <= range[1]) {
                                inValidRange = true;
                                break;
                            } else {
                                // Compute how many seconds remain until the start of this valid range.
                                int timeWaitTOSec = range[0] - secondsOfDay;
                                // Only windows still ahead today shrink the wait; if none are, it
                                // stays 86400 s, capped below by the strategy's remaining
                                // lifetime. Window ends count as inside.
                                if (timeWaitTOSec > 0 && timeWaitTOSec < timeMaxSec ){
                                    timeMaxSec = timeWaitTOSec;
                                }
                            }
                        }
                        if (!inValidRange) {
                            timeWaitTOMillis = timeMaxSec * 1000;
                        }
                    }

                    if (timeWaitTOMillis > 0) {

                        LimitResult blockRspLimitTime = new LimitResult(1);
                        // The wait never outlasts the strategy itself.
                        blockRspLimitTime.waitMillis = Math.min(timeWaitTOMillis, strategy.remainingMillis());
                        return blockRspLimitTime;
                    }

                    // 2.I limit
                    synchronized (strategy) {
                    // Wait used when no interval limit applies.
                    long ignoreTimeWaitTOMillis = 0;
                    // Milliseconds left until the interval has passed.
                    long limitTimeWaitTOMillis = strategy.mLimitIntervalMillis - (nowMillis - strategy.mLastPassTime);
                    // Locking the strategy makes the read and update of mLastPassTime one step, so
                    // concurrent requests cannot both pass inside one interval. Example: interval
                    // 30000 ms with the last pass 10000 ms ago gives a wait of 20000 ms; with no
                    // prior pass mLastPassTime is 0 and the request passes.
                    if (strategy.mLimitIntervalMillis <= 0 || limitTimeWaitTOMillis <= 0) {
                        limitTimeWaitTOMillis = ignoreTimeWaitTOMillis;
                    }
                    if (limitTimeWaitTOMillis > 0) {
                        LimitResult blockRspIntervalTime = new LimitResult(2);
                        blockRspIntervalTime.waitMillis = Math.min(limitTimeWaitTOMillis, strategy.remainingMillis());
                        return blockRspIntervalTime;
                    }
                    // Only a request that passes both checks restarts the interval.
                    strategy.mLastPassTime = nowMillis;
                    }
                } else if (strategy != null) {
                    Logger.info("LocalGateway","strategy delete as timeout of "+strategy.mUrlKey);
                    // Expired strategies are dropped from memory and from preferences.
                    strategy.clearStored();
                    mSrategies.remove(urlKey);
                }
            }
        }
        return null;
    }

    /**
     * Each call with usable headers restarts the strategy's lifetime from now.
     */
    public void updateStrategy(HttpResponse res, HttpRequest req) {
        if (!mEnable || req == null || res == null || !mLimitEnabled){
            return;
        }

        try {
            String limitShourS = res.getHeader("LIMIT-T");
            String limitShourE = res.getHeader("LIMIT-E");
            String limitINTERVAL = res.getHeader("LIMIT-I");
            String sUrlKey = DeviceUtils.toUrlKey(req.url);
            // A LIMIT-E header alone does not keep a strategy; blank LIMIT-T and LIMIT-I together
            // mean delete.
            if (GZipUtils.isBlank(limitShourS) && GZipUtils.isBlank(limitINTERVAL)) {
                // When server headers are cleared, remove local strategy to fully disable local limiting.
                LimitStrategy toDeleteStrategy = mSrategies.remove(sUrlKey);
                if (toDeleteStrategy != null) {
                    Logger.info("LocalGateway","strategy delete as server of "+toDeleteStrategy.mUrlKey);
                    toDeleteStrategy.clearStored();
                }
                return;
            }

            LimitStrategy strategy = mSrategies.get(sUrlKey);
            // A new strategy starts empty rather than from preferences; update then overwrites the
            // stored entry.
            if (strategy == null) {
                strategy = new LimitStrategy(sUrlKey);
                mSrategies.put(sUrlKey, strategy);
            }

            // Any exception here is swallowed, so no error from the response headers reaches the
            // caller.
            strategy.update(limitShourS,limitShourE,limitINTERVAL);

        } catch (Exception ignore) {
        }
    }

}
