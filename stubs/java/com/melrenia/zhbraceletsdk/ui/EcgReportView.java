// Stands in for the vendor bracelet SDK's ECG report view (com.melrenia.zhbraceletsdk.ui, not
// served anywhere): an ECG paper grid with the trace drawn from the points added one at a time,
// scrolling left once the width is full.
package com.melrenia.zhbraceletsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EcgReportView extends View {
    private final List<Float> points = new ArrayList<>();
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    /** Horizontal distance between two samples, in px. */
    private final float step;
    /** Pixels per unit of the values given to setLinePoint. */
    private final float scaleY;

    public EcgReportView(Context context) {
        this(context, null);
    }

    public EcgReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcgReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        step = density * 0.5f;
        scaleY = density * 10f;
        gridPaint.setColor(Color.parseColor("#F6C7C7"));
        gridPaint.setStrokeWidth(1f);
        linePaint.setColor(Color.parseColor("#333333"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density * 1.2f);
    }

    /** Adds the next sample (0 is the baseline; positive values go down the screen). */
    public void setLinePoint(float value) {
        points.add(value);
        int max = getWidth() > 0 ? (int) (getWidth() / step) + 1 : 4000;
        while (points.size() > max) points.remove(0);
        invalidate();
    }

    public void clear() {
        points.clear();
        invalidate();
    }

    public int getPointCount() {
        return points.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = density * 5f;
        for (float x = 0; x < getWidth(); x += cell) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        for (float y = 0; y < getHeight(); y += cell) canvas.drawLine(0, y, getWidth(), y, gridPaint);
        if (points.isEmpty()) return;
        float mid = getHeight() / 2f;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = i * step;
            float y = mid + points.get(i) * scaleY;
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
    }
}
