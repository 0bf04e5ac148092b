// Stands in for the app's server, which can't be had here: the app host (appBaseUrl), the CAS sign-in
// hosts (casBaseUrl, casMemberBaseUrl), the file hosts (fsBaseUrl, fsDfsUrl) and the fall-radar
// WebSocket (socketUrl), all on one local port. Plain JDK sockets, HTTP/1.1 with keep-alive, Gson.
// Start: mvn -B -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer -Dstandin.port=8080
// then run the app with -Dapp.server=http://127.0.0.1:PORT (ServerUrls points every base URL here).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer implements Closeable {
    /** One endpoint: method, host ("app", "cas" = casBaseUrl, "casm" = casMemberBaseUrl), path template. */
    record Route(String method, String host, String[] template, boolean open, Handler handler) {}

    interface Handler { Object handle(Req r) throws Exception; }

    /** A refusal answered in the envelope: {status, msg, data:null}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    final FileHost files;
    final RadarSocket radar;
    /** Every SMS the server would have sent, newest last ("to <mobile>: <text>"); also written to the log. */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        this.files = new FileHost(store);
        this.radar = new RadarSocket(this);
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        AccountApi.register(this);
        HealthApi.register(this);
        DeviceApis.register(this);
        pool.execute(this::acceptLoop);
    }

    /** Starts on the port (0 = a free one) with the starting state from stubs/server/state.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Store.load(Store.defaultStateFile()));
    }

    public static StandInServer start(int port, Path stateFile) throws IOException {
        return new StandInServer(port, Store.load(stateFile));
    }

    public int port() { return socket.getLocalPort(); }

    /** The value for the app's setting -Dapp.server. */
    public String url() { return "http://127.0.0.1:" + port(); }

    @Override public void close() {
        try { socket.close(); } catch (IOException ignored) { }
        radar.closeAll();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        Path state = args.length > 1 ? Path.of(args[1]) : Store.defaultStateFile();
        StandInServer s = start(port, state);
        log("stand-in server on " + s.url() + "  (app setting: -Dapp.server=" + s.url() + ")");
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[stand-in " + LocalDateTime.now().withNano(0) + "] " + line);
    }

    /** The answer to an issued picture code, which a person reads off its image; for tests. */
    public String pictureCode(String authToken) {
        synchronized (store) {
            Store.Code c = store.picCodes.get(authToken);
            return c == null ? null : c.value();
        }
    }

    /** The answer to the picture code issued last, which a person reads off its image; for the start tool. */
    public String latestPictureCode() {
        synchronized (store) {
            return store.picCodes.values().stream().max(java.util.Comparator.comparingLong(Store.Code::expires)).map(Store.Code::value).orElse(null);
        }
    }

    /** Writes the SMS text to the log and keeps it in the outbox. */
    void sendSms(String mobile, String text) {
        String line = "SMS to " + mobile + ": " + text;
        outbox.add(line);
        log(line);
    }

    // ---- routes ----

    void on(String spec, Handler h) { add(spec, false, h); }

    /** A route answered without a token (sign-in, codes, protocols). */
    void open(String spec, Handler h) { add(spec, true, h); }

    private void add(String spec, boolean open, Handler h) {
        String[] p = spec.split(" ", 3);
        routes.add(new Route(p[0], p[1], p[2].split("/", -1), open, h));
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                byte[] body = readBody(in, headers);
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    radar.accept(rl[1], headers, in, out);
                    return;
                }
                Resp r = dispatch(rl[0], rl[1], headers, body);
                out.write(("HTTP/1.1 " + r.code + " " + (r.code == 200 ? "OK" : "Status") + "\r\n"
                        + "Content-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(r.body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException ignored) {
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            readLine(in);
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    record Resp(int code, String type, byte[] body) {
        static Resp json(int code, Object o) {
            return new Resp(code, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private Resp dispatch(String method, String target, Map<String, String> headers, byte[] body) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        String query = q < 0 ? "" : target.substring(q + 1);
        try {
            if (path.startsWith("/fs/") || path.startsWith("/dfs/")) {
                synchronized (store) { return files.serve(method, path); }
            }
            String host, rest;
            if (path.startsWith("/app/")) { host = "app"; rest = path.substring(5); }
            else if (path.startsWith("/cas/m/kin/")) { host = "cas"; rest = path.substring(11); }
            else if (path.startsWith("/cas/m/")) { host = "casm"; rest = path.substring(7); }
            else if (path.startsWith("/standin/")) { host = "standin"; rest = path.substring(9); }
            else return Resp.json(404, envelope(404, "no such host path " + path, null));
            String[] segs = rest.split("/", -1);
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i].replace("+", "%2B"));
            for (Route rt : routes) {
                Map<String, String> vars = match(rt, method, host, segs);
                if (vars == null) continue;
                Req r = new Req(method, path, vars, parseForm(query), headers, body);
                synchronized (store) {
                    if (!rt.open()) {
                        int code = store.authorize(headers.get("authorization"), headers.get("userid"));
                        if (code != 200) {
                            log(method + " " + path + " -> HTTP " + code);
                            return Resp.json(code, envelope(code, code == 401 ? "请先登录" : "账号校验失败", null));
                        }
                        r.userId = headers.get("userid");
                        // no cared person chosen yet (the app sends an empty id): the account's default one, its first linked one
                        List<JsonObject> kin = store.kin(r.userId);
                        if ("".equals(vars.get("iotUserId")) && !kin.isEmpty()) vars.put("iotUserId", kin.get(0).get("iotUserId").getAsString());
                    }
                    Object data;
                    try {
                        data = rt.handler().handle(r);
                    } catch (Fail f) {
                        log(method + " " + path + " -> " + f.status + " " + f.getMessage());
                        return Resp.json(200, envelope(f.status, f.getMessage(), null));
                    }
                    log(method + " " + path + " -> 200");
                    return Resp.json(200, envelope(200, "success", data));
                }
            }
            log(method + " " + path + " -> HTTP 404");
            return Resp.json(404, envelope(404, "not found", null));
        } catch (Exception e) {
            log(method + " " + path + " -> HTTP 500 " + e);
            return Resp.json(500, envelope(500, String.valueOf(e), null));
        }
    }

    private static Map<String, String> match(Route rt, String method, String host, String[] segs) {
        if (!rt.method().equals(method) || !rt.host().equals(host) || rt.template().length != segs.length) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String t = rt.template()[i];
            if (t.startsWith("{")) vars.put(t.substring(1, t.length() - 1), segs[i]);
            else if (!t.equals(segs[i])) return null;
        }
        return vars;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
        return m;
    }

    /** One request: path variables, query, form fields, JSON body or multipart parts, the caller. */
    static final class Req {
        final String method, path;
        final Map<String, String> vars, query, headers;
        final byte[] body;
        String userId;

        Req(String method, String path, Map<String, String> vars, Map<String, String> query,
            Map<String, String> headers, byte[] body) {
            this.method = method; this.path = path; this.vars = vars; this.query = query;
            this.headers = headers; this.body = body;
        }

        String v(String name) { return vars.get(name); }

        /** A path on the file host as a link, at the address the caller reached this server by. */
        String fileLink(String path) {
            return path.startsWith("http") ? path : "http://" + headers.get("host") + "/fs/" + path;
        }

        /** A query parameter, or else a form field; refused when missing. */
        String q(String name) {
            String s = query.containsKey(name) ? query.get(name) : form().get(name);
            if (s == null) throw new Fail(400, "缺少参数 " + name);
            return s;
        }

        String q(String name, String def) {
            String s = query.containsKey(name) ? query.get(name) : form().get(name);
            return s == null ? def : s;
        }

        int qi(String name, int def) {
            String s = q(name, "");
            try { return s.isEmpty() ? def : Integer.parseInt(s); } catch (NumberFormatException e) { throw new Fail(400, "参数错误 " + name); }
        }

        Map<String, String> form() {
            String type = headers.getOrDefault("content-type", "");
            return type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(new String(body, StandardCharsets.UTF_8)) : Map.of();
        }

        JsonObject json() {
            if (body.length == 0) throw new Fail(400, "缺少请求体");
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new Fail(400, "请求体格式错误");
            return e.getAsJsonObject();
        }

        /** The multipart part of that name: {filename, bytes}. */
        Part part(String name) {
            String type = headers.getOrDefault("content-type", "");
            int b = type.indexOf("boundary=");
            if (b < 0) throw new Fail(400, "需要 multipart 请求");
            byte[] delim = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(java.util.regex.Pattern.quote(new String(delim, StandardCharsets.ISO_8859_1)))) {
                int h = chunk.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = chunk.substring(0, h);
                if (!head.contains("name=\"" + name + "\"")) continue;
                String data = chunk.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                return new Part(fn.find() ? new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : name,
                        data.getBytes(StandardCharsets.ISO_8859_1));
            }
            throw new Fail(400, "缺少文件 " + name);
        }
    }

    record Part(String filename, byte[] bytes) {}

    static String sha1Base64(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
