/*
 * Callback receiving each NMEA sentence together with its timestamp.
 */
package gnss2;

public interface NmeaListener {
    void onNmeaReceived(long timestamp, String nmeaSentence);
}
