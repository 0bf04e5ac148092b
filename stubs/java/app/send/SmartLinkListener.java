// Stands in for the vendor Wi-Fi provisioning SDK's ("Smartlink" one-key config, not on Maven
// Central) progress listener: sending started, a device joined the network, sending stopped.
package app.send;

public interface SmartLinkListener {
    void onStarted();

    void onConnected();

    void onStopped();
}
