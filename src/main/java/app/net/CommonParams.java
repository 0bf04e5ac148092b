/*
 * Builds the "&commonparmeter=" query fragment. The "oaid=" pair is passed through
 * AppContext.byteTransformer, encoded by ByteUtils, then URL-encoded. On any exception the value
 * after "=" is empty, so the caller still gets a well-formed fragment.
 */
package app.net;

import androidx.appcompat.app.l_2;
import androidx.appcompat.widget.d0_2;
import app.context.AppContext;
import codec.ByteUtils;
import config.AppConfig;

import java.net.URLEncoder;

public final class CommonParams {

    public static String buildCommonParam() {
        StringBuilder result = l_2.d("oaid=").append(AppConfig.getOaid());
        String info;
        try {
            byte[] encodedBytes = result.toString().getBytes("UTF-8");
            byte[] enBytes = AppContext.byteTransformer.transformBytes(encodedBytes, 1);
            String enStr = URLEncoder.encode(ByteUtils.encode(enBytes), "UTF-8");
            // The extra pair is appended after URL-encoding, so its "&" and "=" stay literal and
            // form a separate query parameter.
            if (AppConfig.sourceType == 8)
                enStr += "&sourcefrom=loadrunner_test";
            info = enStr;
        } catch (Exception e) {
            info = "";
        }
        return d0_2.e("&commonparmeter=", info);
    }
}
