package gnss2;

import callback.CallbackContext;

/**
 * Each add method takes a CallbackContext, while removal takes only the listener. All add and
 * remove calls report their outcome as a boolean.
 */
public interface GnssManager {
    /**
     * Adds a location listener.
     */
    boolean addLocationListener(LocationSource locationSource, CallbackContext callbackContext);

    /**
     * Registers a location listener.
     */
    boolean registerLocationListener(LocationSource locationSource, CallbackContext callbackContext);

    /**
     * Removes a location listener.
     */
    boolean removeLocationListener(LocationSource locationSource);

    /**
     * Adds a measurement listener.
     */
    boolean addMeasurementListener(GnssMeasurementListener listener, CallbackContext callbackContext);

    /**
     * Removes a measurement listener.
     */
    boolean removeMeasurementListener(GnssMeasurementListener listener);

    /**
     * Adds a status listener.
     */
    boolean addGnssStatusListener(GnssStatusListener listener, CallbackContext callbackContext);

    /**
     * Removes a status listener.
     */
    boolean removeGnssListener(GnssStatusListener listener);

    /**
     * Adds a nmea listener.
     */
    boolean addNmeaListener2(NmeaListener listener, CallbackContext callbackContext);

    /**
     * Removes a nmea listener.
     */
    boolean removeNmeaListener2(NmeaListener listener);

    /**
     * Adds a navigation listener.
     */
    boolean addNavigationListener(GnssNavigationListener listener, CallbackContext callbackContext);

    /**
     * Removes a navigation listener.
     */
    boolean removeNavigationListener(GnssNavigationListener listener);

    /**
     * Stops the passive location updates that registerLocationListener started.
     */
    boolean removePassiveLocationListener(LocationSource locationSource);

    void release();

    boolean isAvailable();

    boolean isStarted();

    void reset();
}
