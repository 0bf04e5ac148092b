// Stand-in for BGAQRCode-Android's scan frame overlay (cn.bingoogolapple.qrcode.core.ScanBoxView):
// darkens the preview around a centred square and shows the tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws only a dimmed surround, a plain white square and the tip text, while BGAQRCode-Android's
 * ScanBoxView also draws corner marks and an animated scan line.
 */
public class ScanBoxView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码/条码放入框内，即可自动扫描";
    private boolean onlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        super(context);
        maskPaint.setColor(0x66000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    /**
     * The flag is only stored here: ZXingView.decode always reads the whole frame, whereas the
     * library then decodes just the area inside the box.
     */
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    /** The scan square in this view's coordinates. */
    public Rect getFramingRect() {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 3;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getFramingRect();
        canvas.drawRect(0, 0, getWidth(), r.top, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, maskPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(r, framePaint);
        float y = r.bottom + textPaint.getTextSize() * 2;
        for (String line : tipText.split("\n")) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += textPaint.getTextSize() * 1.4f;
        }
    }
}
