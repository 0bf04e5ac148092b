// Stands in for the app's file hosts (fsBaseUrl and fsDfsUrl): avatars uploaded through the app host,
// exam and visit images, PDFs, ECG sample files and device install guides. The starting files are the
// "files" of state.json (text, or an image made here); ECG files are computed from the ECG records,
// the app's install file from the version the state names.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class FileHost {
    private final Store store;
    private final Map<String, byte[]> uploads = new HashMap<>();

    FileHost(Store store) { this.store = store; }

    /** Keeps an uploaded file and returns its path on the file host. */
    String put(String dir, String filename, byte[] bytes) {
        int dot = filename.lastIndexOf('.');
        String path = dir + "/" + store.newId() + (dot >= 0 ? filename.substring(dot) : "");
        uploads.put(path, bytes);
        return path;
    }

    StandInServer.Resp serve(String method, String path) throws IOException {
        String p = path.substring(path.indexOf('/', 1) + 1).replaceAll("^/+", "");
        p = StandInServer.decode(p);
        byte[] bytes = uploads.get(p);
        if (bytes == null) bytes = stored(p);
        if (bytes == null) bytes = ecgFile(p);
        if (bytes == null) bytes = installFile(p);
        if (bytes == null || p.isEmpty() || !method.equals("GET")) { // an empty path names no file
            StandInServer.log(method + " " + path + " -> HTTP 404");
            return new StandInServer.Resp(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        StandInServer.log(method + " " + path + " -> 200 (" + bytes.length + " bytes)");
        return new StandInServer.Resp(200, type(p), bytes);
    }

    private byte[] stored(String p) throws IOException {
        JsonObject files = store.root.has("files") ? store.root.getAsJsonObject("files") : new JsonObject();
        JsonElement e = files.get(p);
        if (e == null) return null;
        if (e.isJsonPrimitive()) return e.getAsString().getBytes(StandardCharsets.UTF_8);
        String color = Store.str(e.getAsJsonObject(), "image");
        return solid(Integer.parseInt(color.replace("#", ""), 16));
    }

    /** ecg/<recordId>.txt: comma-separated samples (millivolts) of a beat train at the record's pulse rate. */
    private byte[] ecgFile(String p) {
        if (!p.startsWith("ecg/") || !p.endsWith(".txt")) return null;
        JsonObject r = store.row("ecg", "recordId", p.substring(4, p.length() - 4));
        if (r == null) return null;
        double rate = Math.max(40, Store.dbl(r, "pulseRate")), hz = 250;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 30 * hz; i++) {
            double t = (i / hz) % (60 / rate);
            double v = 0.1 * Math.exp(-Math.pow((t - 0.12) / 0.03, 2)) - 0.15 * Math.exp(-Math.pow((t - 0.2) / 0.008, 2))
                    + 1.2 * Math.exp(-Math.pow((t - 0.22) / 0.01, 2)) - 0.25 * Math.exp(-Math.pow((t - 0.24) / 0.01, 2))
                    + 0.3 * Math.exp(-Math.pow((t - 0.45) / 0.05, 2));
            b.append(Math.round(v * 1000) / 1000.0).append(',');
        }
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The install file of the version the state names (version.downloadLink): a zip naming the app and version. */
    private byte[] installFile(String p) throws IOException {
        JsonObject v = store.root.getAsJsonObject("version");
        if (v == null || !p.equals(Store.str(v, "downloadLink"))) return null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nApp-Name: " + Store.str(v, "appName") + "\r\nApp-Version: "
                    + Store.str(v, "appVersion") + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    private static String type(String p) {
        String s = p.toLowerCase();
        if (s.endsWith(".png")) return "image/png";
        if (s.endsWith(".jpg") || s.endsWith(".jpeg")) return "image/jpeg";
        if (s.endsWith(".pdf")) return "application/pdf";
        if (s.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (s.endsWith(".html") || s.endsWith(".htm")) return "text/html;charset=UTF-8";
        return s.endsWith(".txt") ? "text/plain;charset=UTF-8" : "application/octet-stream";
    }

    static byte[] solid(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // 5x7 digit glyphs, one row a string
    private static final String[][] DIGITS = {
        {"01110", "10001", "10011", "10101", "11001", "10001", "01110"}, {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
        {"01110", "10001", "00001", "00010", "00100", "01000", "11111"}, {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
        {"00010", "00110", "01010", "10010", "11111", "00010", "00010"}, {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
        {"00110", "01000", "10000", "11110", "10001", "10001", "01110"}, {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
        {"01110", "10001", "10001", "01110", "10001", "10001", "01110"}, {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

    /** The picture code as a PNG in base64: each digit drawn 3x, shifted at random, with noise dots. */
    static String captcha(String code) throws IOException {
        int w = 24 * code.length() + 8, h = 36;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF2F4F8);
        for (int i = 0; i < code.length(); i++) {
            String[] g = DIGITS[code.charAt(i) - '0'];
            int ox = 6 + i * 24 + Store.RANDOM.nextInt(4), oy = 4 + Store.RANDOM.nextInt(8);
            int color = 0x204080 + Store.RANDOM.nextInt(0x40) * 0x10101;
            for (int r = 0; r < 7; r++) for (int c = 0; c < 5; c++) {
                if (g[r].charAt(c) != '1') continue;
                for (int dy = 0; dy < 3; dy++) for (int dx = 0; dx < 3; dx++) img.setRGB(ox + c * 3 + dx, oy + r * 3 + dy, color);
            }
        }
        for (int i = 0; i < w * h / 12; i++) img.setRGB(Store.RANDOM.nextInt(w), Store.RANDOM.nextInt(h), Store.RANDOM.nextInt(0xFFFFFF));
        return Base64.getEncoder().encodeToString(png(img));
    }
}
