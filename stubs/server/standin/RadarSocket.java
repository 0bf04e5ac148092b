// Stands in for the fall-radar WebSocket (socketUrl + iotUserId + "android"): answers each heartbeat
// with "heartCheck" and pushes a JSON text whenever a radar of that cared person changes state.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class RadarSocket {
    record Peer(String iotUserId, OutputStream out) {}

    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    RadarSocket(StandInServer server) { }

    /** Handshake, then reads client frames until the socket closes. */
    void accept(String target, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String path = target.split("\\?")[0];
        if (!path.startsWith("/websocket/") || !path.endsWith("android")) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        String iotUserId = StandInServer.decode(path.substring(11, path.length() - 7));
        String accept = StandInServer.sha1Base64(headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11");
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Peer peer = new Peer(iotUserId, out);
        peers.add(peer);
        StandInServer.log("WebSocket open for cared person " + iotUserId);
        try {
            while (true) {
                // Each frame is handled on its own: the FIN and reserved bits are not checked, so
                // a continuation frame (opcode 0) is dropped rather than joined to the message it
                // continues, as WebSocket requires.
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7F;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | in.read(); }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] data = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                int op = b0 & 0x0F;
                if (op == 8) { send(peer, 8, data); return; }
                if (op == 9) send(peer, 10, data);
                if (op == 1) send(peer, 1, "heartCheck".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            peers.remove(peer);
            StandInServer.log("WebSocket closed for cared person " + iotUserId);
        }
    }

    /** Pushes the text to every socket open for the cared person. */
    void push(String iotUserId, String text) {
        for (Peer p : peers) {
            if (!p.iotUserId().equals(iotUserId)) continue;
            try { send(p, 1, text.getBytes(StandardCharsets.UTF_8)); } catch (IOException e) { peers.remove(p); }
        }
    }

    private static void send(Peer p, int op, byte[] data) throws IOException {
        synchronized (p.out()) {
            OutputStream out = p.out();
            out.write(0x80 | op);
            if (data.length < 126) out.write(data.length);
            else { out.write(126); out.write(data.length >> 8); out.write(data.length & 0xFF); }
            out.write(data);
            out.flush();
        }
    }

    void closeAll() {
        for (Peer p : peers) try { p.out().close(); } catch (IOException ignored) { }
        peers.clear();
    }
}
