/*
 * Builds an Intent from the stored action, adds extras to it, and either dispatches it in-process
 * to receivers whose IntentFilter matches or registers a receiver for a set of actions. Get
 * instances through create(), which attaches the manager. Set action before addExtras or send,
 * because ensureIntent creates the intent only from a non-empty action and otherwise leaves it
 * null. send matches receivers while holding the manager's b lock, queues a record in manager.d,
 * and posts message 1 on manager.e unless one is already pending.
 */
package app.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 本地广播帮助类
 */
public final class LocalBroadcastHelper{
    /**
     * ensureIntent and send both read this. send writes it onto the intent on every call, so
     * changing it after the intent exists changes the action of later sends.
     */
    public String action;
    public Intent intent;
    /**
     * Only create() sets this. While it is null, send builds the intent but delivers nothing, and
     * registerReceiver registers nothing.
     */
    public h0.a_2 localBroadcastManager;

    /**
     * 创建帮助类
     *
     * @param context 应用上下文
     * @return LocalBroadcastHelper
     */
    public static LocalBroadcastHelper create(Context context) {
        LocalBroadcastHelper localBroadcastHelper = new LocalBroadcastHelper();
        // The application context is passed instead of the caller's, so the manager is not tied to
        // an activity's lifetime.
        localBroadcastHelper.localBroadcastManager =
                h0.a_2.a(context.getApplicationContext());
        return localBroadcastHelper;
    }

    /**
     * 发送广播
     */
    public final void send(){
        ensureIntent();
        if (intent == null) {
            return;
        }
        // An intent built earlier survives if action is later set to null, so this check stops a
        // send that has no action.
        if (action == null) {
            return;
        }
        intent.setAction(action);
        h0.a_2 manager = localBroadcastManager;
        if (manager != null) {
            // deliver the intent to every registered receiver whose filter matches
            synchronized (manager.b) {
                String intentAction = intent.getAction();
                String type = intent.resolveTypeIfNeeded(manager.a.getContentResolver());
                Uri data = intent.getData();
                String scheme = intent.getScheme();
                Set<String> categories = intent.getCategories();
                // Flag 0x8 is Intent.FLAG_DEBUG_LOG_RESOLUTION. When it is set, each matching step
                // below is logged.
                boolean debug = (intent.getFlags() & 8) != 0;
                if (debug) {
                    Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
                }
                // Candidates are only the records registered under exactly this action string. If
                // there is no entry, nothing is queued.
                ArrayList entries = manager.c.get(intent.getAction());
                if (entries != null) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Action list: " + entries);
                    }
                    ArrayList<h0.a_2.c_2> receivers = null;
                    for (int i = 0; i < entries.size(); i++) {
                        h0.a_2.c_2 record = (h0.a_2.c_2) entries.get(i);
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Matching against filter " + record.a);
                        }
                        // record.c marks a record already chosen during this pass, so a record
                        // that appears twice is added once.
                        if (record.c) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter's target already added");
                            }
                        } else {
                            // A non-negative result is a match. The log below decodes negative
                            // results: -4 is "category", -3 "action", -2 "data", -1 "type", and
                            // anything else "unknown reason".
                            int match = record.a.match(intentAction, type, scheme, data, categories, "LocalBroadcastManager");
                            if (match >= 0) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager",
                                            "  Filter matched!  match=0x" + Integer.toHexString(match));
                                }
                                if (receivers == null) {
                                    receivers = new ArrayList<>();
                                }
                                receivers.add(record);
                                record.c = true;
                            } else if (debug) {
                                Log.v("LocalBroadcastManager",
                                        "  Filter did not match: " + (match != -4
                                        ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data"
                                        : "action" : "category"));
                            }
                        }
                    }
                    // The flags are cleared before queueing, so the next send starts with every
                    // record unmarked.
                    if (receivers != null) {
                        for (int i = 0; i < receivers.size(); i++) {
                            receivers.get(i).c = false;
                        }
                        manager.d.add(new h0.a_2.b_2(intent, receivers));
                        // At most one message 1 is pending at a time. Records added meanwhile wait
                        // in manager.d.
                        if (!manager.e.hasMessages(1)) {
                            manager.e.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }

    public void ensureIntent() {
        if (intent == null) {
            Log.d("a", "intent is not created");
        }
        if (intent == null) {
            // With a null or empty action no intent is made, and intent stays null for the caller
            // to check.
            if (!TextUtils.isEmpty(action)) {
                intent = new Intent(action);
            }
            Log.d("a", "intent created with action");
        }
    }

    /**
     * 填充广播内容
     *
     * @param bundle Bundle参数
     * @return LocalBroadcastHelper
     */
    public final LocalBroadcastHelper addExtras(Bundle bundle){
        ensureIntent();
        if (intent == null) {
            Log.e("a", "intent create failed");
            return this;
        }
        // The same intent is kept across calls, so extras from repeated addExtras calls
        // accumulate.
        intent.putExtras(bundle);
        return this;
    }

    /**
     * 注册广播接收器
     *
     * @param broadcastReceiver BroadcastReceiver
     * @param actions 广播
     */
    public final void registerReceiver(
            BroadcastReceiver broadcastReceiver,
            String... actions
    ){
        // With no actions, no filter is built and nothing is registered.
        if (actions.length <= 0 ) {
            return;
        }
        List<String> actionsList = Arrays.asList(actions);
        if (broadcastReceiver == null || actionsList == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // All the actions go into one filter, so the receiver matches any one of them.
        for (String action : actionsList) {
            intentFilter.addAction(action);
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.b(broadcastReceiver, intentFilter);
        }
    }
}
