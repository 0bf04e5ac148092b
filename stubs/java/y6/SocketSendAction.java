// Stands in for the vendor Wi-Fi provisioning SDK's ("Smartlink" v3 mix, not on Maven Central; the
// tree names it y6.SocketSendAction) socket action: the password sent from the sender's own socket
// to the devices' config port, so a device can answer on that socket.
package y6;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import app.send.SmartlinkSendAction;
import x6.BaseSender;

public class SocketSendAction implements Runnable {
    private final DatagramSocket socket;
    private final byte[] payload;

    public SocketSendAction(Context context, DatagramSocket socket, BaseSender sender, String pwd) {
        this.socket = socket;
        this.payload = pwd.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void run() {
        if (socket == null) return;
        try {
            socket.send(new DatagramPacket(payload, payload.length, InetAddress.getByName("255.255.255.255"), SmartlinkSendAction.CONFIG_PORT));
        } catch (Exception e) {
            Log.w("Smartlink", "send failed", e);
        }
    }
}
