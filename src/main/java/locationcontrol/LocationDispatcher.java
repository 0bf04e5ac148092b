/*
 * Keeps process-wide app state (foreground flag, location scene, IOD values, navigation flag) in
 * static volatile fields and fans change events out to bitmask-filtered listeners. dispatchCommand
 * updates state from a named command. It then either posts the event type through a lazily built
 * handler or, when none can be built, calls notifyListeners directly on the caller's thread.
 * isMatchingTag and isLocSceneActive read the current scene.
 */
package locationcontrol;

import com.amap.location.support.bean.location.AmapLocation;

import callback.CallbackContext;
import callback.MainThreadHelper;
import common.AppContextHolder;
import app.context.AppContext;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;
import app.util2.GZipUtils;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static coordinator for application-wide location events and state management.
 * Handles foreground/background transitions, navigation state tracking,
 * and event distribution to registered listeners.
 */
public final class LocationDispatcher {

    public static HandlerWrapper dispatcher;

    /**
     * Copy-on-write set: adding a listener already present does nothing, and iteration sees a
     * snapshot, so listeners may register or unregister during a callback.
     */
    public static CopyOnWriteArraySet<MaskedListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean initialized;

    public static volatile boolean appForeground = true; // default: foreground
    /**
     * These stay -1 until the matching loc_scene or cmdappiod command arrives.
     */
    public static volatile int locScene = -1;
    public static volatile int appIod = -1;
    public static volatile int appIodExtra = -1;
    public static volatile boolean naviActive = false;
    public static AmapLocation lastLocation;
    public static AmapLocation previousLocation;
    public static CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();

    public static boolean isMatchingTag(String tag) {

        // A blank tag never matches and "#" matches every scene. Otherwise the tag must contain
        // the current scene wrapped in hashes: locScene 3 matches "#1#3#" but not "#13#".
        if (GZipUtils.isBlank(tag)) {
            return false;
        } else if ("#".equals(tag)) {
            return true;
        } else {
            String tag2 = "#" + locScene + "#";
            return tag.contains(tag2);
        }
    }

    public static void notifyListeners(int i) {

        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            MaskedListener listener = (MaskedListener) it.next();
            // Delivered only when every bit of the event is set in the mask. Mask 6 receives event
            // 4 (6 & 4 = 4) but not event 1 (6 & 1 = 0).
            if (listener != null && (listener.getMask() & ((long) i)) == ((long) i)) {
                listener.onEvent(i);
            }
        }
    }

    /**
     * Dispatches a command to update application state and notify listeners
     */
    public static void dispatchCommand(String cmd, int value, int extra) {
        // Each command maps to a distinct single-bit type (1, 2, 4, 8, 16, 32) so it can be tested
        // against listener masks. An unrecognized command leaves 0 and returns without notifying,
        // and a null cmd throws NullPointerException at the switch.
        int msgType = 0;
        switch (cmd) {
            case "cmdappstatus":
                // Only value 1 means foreground; any other value marks the app as background.
                appForeground = value == 1;
                msgType = 1;
                break;
            // adcode and cmdappexit change no state here and only emit their event type.
            case "adcode":
                msgType = 32;
                break;
            case "cmdappexit":
                msgType = 8;
                break;
            case "cmdappiod":
                appIod = value;
                appIodExtra = extra;
                msgType = 16;
                break;
            case "loc_scene":
                locScene = value;
                msgType = 2;
                break;
            case "cmdnavi":
                naviActive = value > 0;
                msgType = 4;
                break;
        }
        if (msgType == 0) {
            return;
        }
        // The handler is built once, on first use after AppContext.callbackContext exists. Until
        // then events go synchronously to listeners on the calling thread.
        HandlerWrapper current = dispatcher;
        if (current == null && AppContext.callbackContext != null) {
            AppContextHolder holder = new AppContextHolder();
            CallbackContext callbackContext = AppContext.callbackContext;
            MainThreadHelper helper = AppContext.mainThreadHelper;
            Objects.requireNonNull((HandlerFactory) helper);
            dispatcher = new HandlerWrapper(callbackContext, holder);
        }
        HandlerWrapper handler = dispatcher;
        if (handler != null) {
            handler.sendMessageWithArgsAndObject(msgType, value, extra, null);
        } else {
            notifyListeners(msgType);
        }
    }

    /**
     * Registers a new location event listener if not already present
     */
    public static void addListener(MaskedListener maskedListener) {

        if (maskedListener != null) {
            listeners.add(maskedListener);
        }
    }

    public static boolean isLocSceneActive() {
        // True only while locScene equals 5, the value set through the loc_scene command.
        return locScene == 5;
    }

    /**
     * Removes a location event listener from the collection
     */
    public static void removeListener(MaskedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
