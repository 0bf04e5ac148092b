/*
 * Mutable description of an outgoing request: url, headers, optional body and whether redirects
 * are followed. addDefaultParams adds two ByteUtils-encoded headers taken from AppConfig, one from
 * the source type and one from the key head and tail.
 */
package app.net;

import androidx.appcompat.app.l_2;
import app.util2.GZipUtils;
import codec.ByteUtils;
import config.AppConfig;

import java.util.HashMap;

public class HttpRequest {

    public String url;
    public HashMap headers = new HashMap();
    public boolean followRedirect = true;
    public byte[] body;

    public final void addHeader(String key, String value) {
        // Blank keys or values are dropped without error, so passing an empty value simply omits
        // the header.
        if (!GZipUtils.isBlank(key) && !GZipUtils.isBlank(value)) {
            headers.put(key, value);
        }
    }

    public final void addDefaultParams() {
        StringBuilder appSrc = l_2.d("lc_").append(AppConfig.sourceType);
        headers.put("aps_c_src", ByteUtils.encode(appSrc.toString().getBytes()));
        StringBuilder apsPso = new StringBuilder();
        apsPso.append(buildSignKey());
        headers.put("aps_c_key", ByteUtils.encode(apsPso.toString().getBytes()));
    }

    public static String buildSignKey() {
        StringBuilder builder = new StringBuilder();
        // Example: head "ab" and tail "cd" give "ab*cd".
        builder.append(AppConfig.getKeyHead()).append("*").append(AppConfig.getKeyTail());
        return builder.toString();
    }
}
