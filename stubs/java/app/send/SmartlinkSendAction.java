// Stands in for the vendor Wi-Fi provisioning SDK's ("Smartlink", not on Maven Central) broadcast
// action: one UDP broadcast carrying the SSID and password to the devices' config port.
package app.send;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import x6.BaseSender;

public class SmartlinkSendAction implements Runnable {
    /** Port the unprovisioned devices listen on. */
    public static final int CONFIG_PORT = 48899;
    private final BaseSender sender;
    private final byte[] payload;

    public SmartlinkSendAction(Context context, BaseSender sender, String ssid, String pwd) {
        this.sender = sender;
        this.payload = (ssid + "\n" + pwd).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(payload, payload.length, InetAddress.getByName("255.255.255.255"), CONFIG_PORT));
        } catch (Exception e) {
            Log.w("Smartlink", "broadcast failed", e);
        }
    }
}
