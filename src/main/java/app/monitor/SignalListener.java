/*
 * Receives signals whose bits all lie within getType's mask.
 */
package app.monitor;

public interface SignalListener {
    long getType();

    void onSignal();
}
