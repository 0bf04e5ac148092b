// Stand-in for BGAQRCode-Android's ZXing scanner view (cn.bingoogolapple.qrcode.zxing.ZXingView):
// decodes preview frames with ZXing (com.google.zxing:core).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ZXingView extends QRCodeView {
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.ALL, null);
    }

    /** The kinds of code to look for; hints (may be null) replace the defaults for CUSTOM use. */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        Map<DecodeHintType, Object> h = new EnumMap<>(DecodeHintType.class);
        if (hints != null) h.putAll(hints);
        // Unlike the library, TWO_DIMENSION allows only QR codes, ONE_DIMENSION adds no format
        // limit, and the hints are merged for every type rather than only for custom use.
        if (type == BarcodeType.ONLY_QR_CODE || type == BarcodeType.TWO_DIMENSION) {
            h.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        h.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(h);
    }

    @Override
    protected synchronized String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
