/*
 * Delivers a callback message to its target according to kind. Kind 0 treats the target as a
 * GnssNavigationListener, mapping what 1 to onNavigation with obj and what 2 to onStatusChanged
 * with arg1. Any other kind treats it as a StatusListener and, for what 1 only, builds a 64-bit
 * key from arg1 and arg2.
 */
package app.gnss3;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

import gnss.GnssNavigationListener;

import app.state.StatusListener;

import registry.BaseCallback;

import callback.CallbackContext;

import org.json.JSONObject;

public final class NavigationDispatcher extends BaseCallback {
    public final int kind;

    public NavigationDispatcher(Object target, CallbackContext ctx, int kind) {
        super(target, ctx);
        this.kind = kind;
    }

    @Override
    public final void dispatch(int what, int arg1, int arg2, Object obj) {
        switch (kind) {
            case 0:
                if (what == 1) {
                    ((GnssNavigationListener) target).onNavigation((AmapGnssNavigation) obj);
                } else if (what == 2) {
                    ((GnssNavigationListener) target).onStatusChanged(arg1);
                }
                break;
            default:
                if (what == 1) {
                    // arg1 and arg2 are the high and low halves of a 64-bit mask
                    long key = (((long) arg1) << 32) | (((long) arg2) & 0xffffffffL);
                    JSONObject payload = obj != null ? (JSONObject) obj : null;
                    // The listener is called only when its action id contains every bit of the
                    // key: id 0b1110 matches key 0b0110 but not 0b0001.
                    if ((((StatusListener) target).getActionId() & key) == key) {
                        ((StatusListener) target).onStatus(key, payload);
                    }
                }
                break;
        }
    }
}
