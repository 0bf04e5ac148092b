// Stands in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing, no longer served): the frame drawn over the camera picture, with
// a tip line under it; decoding can be limited to the area inside the frame.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private String tipText = "将二维码/条码放入框内，即可自动扫描";
    private boolean onlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String text) {
        tipText = text;
        invalidate();
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    public void setOnlyDecodeScanBoxArea(boolean only) {
        onlyDecodeScanBoxArea = only;
    }

    /** The frame in view pixels. */
    public Rect getBox() {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 3;
        box.set(left, top, left + side, top + side);
        return box;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = getBox();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        if (tipText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = r.bottom + paint.getTextSize() * 2;
            for (String line : tipText.split("\n")) {
                canvas.drawText(line, getWidth() / 2f, y, paint);
                y += paint.getTextSize() * 1.4f;
            }
        }
    }
}
