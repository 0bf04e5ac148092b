package app.net;

import app.util2.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds one response's status, headers, body as a stream or bytes, and any exception. getHeader
 * picks a single header value, and readBytes drains a stream into a byte array, gunzipping first
 * when Content-Encoding contains gzip.
 */
public class HttpResponse {

    public int statusCode;
    public Map<String, List<String>> responseHeaders;
    public int state;
    public ByteArrayInputStream stream;
    public byte[] bytes;
    public Exception exception;

    public final String getHeader(String key) {
        List<String> list = responseHeaders != null ? responseHeaders.get(key) : null;
        // When a header has several values the last one is returned. A missing header map, missing
        // key or empty list gives null. Lookup uses the exact key, so its case must match the
        // map's keys.
        return (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
    }

    public final byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }

        if (responseHeaders != null) {
            String ce = getHeader("Content-Encoding");
            // If opening the gzip stream throws IOException, the stream is read as it was.
            if (ce != null && ce.contains("gzip")) {
                try {
                    in = new GZIPInputStream(in);
                } catch (IOException e) {
                }
            }
        }

        BufferedInputStream is = new BufferedInputStream(in);
        byte[] buf = new byte[512];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException ignored) {
            // A read failure returns null rather than the bytes read so far; the finally block
            // closes the stream in both cases.
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }
}
