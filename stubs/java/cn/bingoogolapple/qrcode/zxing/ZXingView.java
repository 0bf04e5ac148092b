// Stands in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing, no longer served): the scanner that decodes with ZXing.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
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

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        BarcodeType type = barcodeType;
        if (type == BarcodeType.ONLY_QR_CODE) {
            formats.add(BarcodeFormat.QR_CODE);
        } else if (type == BarcodeType.ONLY_CODE_128) {
            formats.add(BarcodeFormat.CODE_128);
        } else if (type == BarcodeType.ONLY_EAN_13) {
            formats.add(BarcodeFormat.EAN_13);
        } else if (type == BarcodeType.TWO_DIMENSION) {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
            formats.add(BarcodeFormat.PDF_417);
            formats.add(BarcodeFormat.AZTEC);
        } else if (type == BarcodeType.ONE_DIMENSION) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
        } else if (type != BarcodeType.ALL) {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.EAN_13);
        }
        if (!formats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return hints;
    }

    @Override
    protected String decode(byte[] yuv, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (mScanBoxView.isOnlyDecodeScanBoxArea() && getWidth() > 0 && getHeight() > 0) {
            Rect box = mScanBoxView.getBox();
            left = Math.max(0, box.left * width / getWidth());
            top = Math.max(0, box.top * height / getHeight());
            w = Math.min(width - left, box.width() * width / getWidth());
            h = Math.min(height - top, box.height() * height / getHeight());
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, left, top, w, h, false);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints());
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
