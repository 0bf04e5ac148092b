/*
 * Builds the runnable send actions for one smartlink attempt from a password and SSIDs. Only the
 * first SSID is used. A smartlink action always comes first, and while mixSmartlink is true a
 * socket-based action is added after it. Both actions share the context inherited from BaseSender,
 * and the socket action also gets the inherited socket.
 */
package app.send;

import android.content.Context;

import log.Logger;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

import x6.BaseSender;
import y6.SocketSendAction;

/**
 * Builds the send actions for smartlink, optionally mixed with the socket based sender.
 */
public final class SmartlinkSender extends BaseSender {
    /**
     * True by default, so unless it is cleared the result holds two actions.
     */
    public boolean mixSmartlink = true;

    public static final class Holder {
        public static final SmartlinkSender instance = new SmartlinkSender();
    }

    @Override
    public Runnable[] buildActions(final String pwd, final String... ssid) throws Exception {
        List<Runnable> actionList = new ArrayList<>();
        // An empty SSID list fails here, before any action is created.
        if (ssid.length < 1) {
            throw new RuntimeException("It must set a ssid in setupSendAction");
        }
        actionList.add(new SmartlinkSendAction(context, this,
                ssid[0], pwd));
        if (mixSmartlink) {
            Logger.debug("SmartlinkSender", "Mixed with smartlink3!");
            actionList.add(new SocketSendAction(context, socket,
                    this, pwd));
        }
        return actionList.toArray(new Runnable[actionList.size()]);
    }
}
