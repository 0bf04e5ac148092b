/*
 * Shares one GNSS navigation listener registration among any number of callbacks held by the
 * module. updateRegistration adds the module to the GnssManager when the first callback appears
 * and removes it when the last goes. Navigation and status events go out through notifyCallbacks
 * with codes 1 and 2, the what values that NavigationDispatcher kind 0 maps back to listener
 * calls.
 */
package app.gnss3;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

import gnss2.GnssManager;
import gnss.GnssNavigationListener;

import app.context.AppContext;
import app.provider.EventProvider;

import registry.AbstractModule;
import registry.BaseCallback;

import callback.CallbackContext;

public final class GnssNavigationModule extends AbstractModule implements GnssNavigationListener {
    @Override
    public final BaseCallback createCallback(Object owner, CallbackContext callbackContext) {
        return new NavigationDispatcher((GnssNavigationListener) owner, callbackContext, 0);
    }

    @Override
    public final void updateRegistration() {
        if (this.listenerCount() > 0 && !this.registered) {
            boolean ok = ((GnssManager) EventProvider.gnssManagerProvider.get()).addNavigationListener(this, AppContext.defaultCallbackContext);
            // registered takes the add result, so a failed add is attempted again on the next
            // update while callbacks remain.
            this.registered = ok;
        } else if (this.listenerCount() == 0 && this.registered) {
            this.registered = false;
            ((GnssManager) EventProvider.gnssManagerProvider.get()).removeNavigationListener(this);
        }
    }

    @Override
    public final void onNavigation(AmapGnssNavigation navigation) {
        notifyCallbacks(1, navigation);
    }

    @Override
    public final void onStatusChanged(int status) {
        notifyCallbacks(2, status);
    }
}
