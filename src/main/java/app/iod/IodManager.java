/*
 * Holds a lazily created, process-wide IodManager and the Listener contract that IodDiscern
 * implements: setup, location input, network caching and state clearing.
 */
package app.iod;

import com.amap.location.support.bean.location.AmapLocation;

import callback.CallbackContext;

public final class IodManager {

    public interface Listener {

        void init(CallbackContext context);

        void reset();

        void onLocation(AmapLocation location);

        void onFallbackLocation(AmapLocation location);

        void cacheNetworkLocation(AmapLocation location, boolean flag);

        void onEnabledChanged(boolean enabled);

        void clearState();

    }
    public static volatile IodManager instance;
    public static Object lock = new Object();
    public Listener listener;

    /**
     * Double-checked locking on lock; instance is volatile, so the fully built object is what
     * other threads see.
     */
    public static IodManager getInstance(){
        if(instance==null){
            synchronized (lock){
                if(instance==null){
                    instance=new IodManager();
                }
            }
        }
        return instance;
    }
}
