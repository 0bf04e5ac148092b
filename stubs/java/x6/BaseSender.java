// Stands in for the vendor Wi-Fi provisioning SDK's sender base ("Smartlink" one-key config, not on
// Maven Central; the tree names it x6.BaseSender). start() builds the concrete sender's send
// actions and repeats them on a background thread until stop() or one minute has passed; a device
// that joined the network answers on the reply port, which is reported as onConnected.
package x6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.send.SmartLinkListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public abstract class BaseSender {
    /** Port the provisioned device answers on. */
    public static final int REPLY_PORT = 49999;
    private static final long TIMEOUT_MS = 60_000;

    protected Context context;
    protected DatagramSocket socket;
    private SmartLinkListener listener;
    private volatile boolean running;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setOnSmartLinkListener(SmartLinkListener listener) {
        this.listener = listener;
    }

    /** The actions that send the password and SSID once; run again until a device answers. */
    public abstract Runnable[] buildActions(String pwd, String... ssid) throws Exception;

    public synchronized void start(Context context, String pwd, String... ssid) {
        stop();
        this.context = context.getApplicationContext();
        running = true;
        new Thread(() -> send(pwd, ssid), "smartlink").start();
    }

    public void stop() {
        running = false;
    }

    private void send(String pwd, String[] ssid) {
        try (DatagramSocket s = new DatagramSocket(null)) {
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.setSoTimeout(200);
            s.bind(new InetSocketAddress(REPLY_PORT));
            socket = s;
            Runnable[] actions = buildActions(pwd, ssid);
            post(true, false);
            byte[] buffer = new byte[256];
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            while (running && System.currentTimeMillis() < deadline) {
                for (Runnable action : actions) action.run();
                try {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    s.receive(reply);
                    if (reply.getLength() > 0) {
                        running = false;
                        post(false, true);
                    }
                } catch (SocketTimeoutException ignored) {
                }
            }
        } catch (Exception e) {
            Log.w("Smartlink", "send failed", e);
        } finally {
            running = false;
            socket = null;
            main.post(() -> { if (listener != null) listener.onStopped(); });
        }
    }

    private void post(boolean started, boolean connected) {
        main.post(() -> {
            if (listener == null) return;
            if (started) listener.onStarted();
            if (connected) listener.onConnected();
        });
    }
}
