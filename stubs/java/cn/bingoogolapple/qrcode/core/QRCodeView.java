// Stands in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing, no longer served): the camera picture with the scan frame over
// it. Once scanning is on, camera preview frames are handed to decode(); the first code found goes
// to the delegate (scanning then stops until startSpot() again). The frames' mean brightness tells
// the delegate when it is too dark.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected final ScanBoxView mScanBoxView;
    private final SurfaceView surfaceView;
    private final Handler main = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;
    protected BarcodeType barcodeType = BarcodeType.HIGH_FREQUENCY;
    protected Map<?, ?> hintMap;
    private Camera camera;
    private boolean spotting;
    private boolean decoding;
    private boolean surfaceReady;
    private Boolean lastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void setType(BarcodeType type, Map<?, ?> hints) {
        barcodeType = type;
        hintMap = hints;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) throw new RuntimeException("no back camera");
            if (surfaceReady) startPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException ignored) {
            }
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        startCamera();
        if (camera != null) camera.setPreviewCallback(this);
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) camera.setPreviewCallback(null);
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) return;
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(mode);
            camera.setParameters(p);
        } catch (RuntimeException ignored) {
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            if (spotting) camera.setPreviewCallback(this);
        } catch (Exception e) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!spotting || decoding || data == null || cam == null) return;
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width, height = size.height;
        reportBrightness(data, width, height);
        decoding = true;
        new Thread(() -> {
            String result = decode(data, width, height);
            main.post(() -> {
                decoding = false;
                if (result != null && spotting) {
                    stopSpot();
                    if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-decode").start();
    }

    private void reportBrightness(byte[] yuv, int width, int height) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < width * height && i < yuv.length; i += 10) {
            sum += yuv[i] & 0xFF;
            count++;
        }
        boolean dark = count > 0 && sum / count < 60;
        if (lastDark == null || lastDark != dark) {
            lastDark = dark;
            if (mDelegate != null) main.post(() -> { if (mDelegate != null) mDelegate.onCameraAmbientBrightnessChanged(dark); });
        }
    }

    /** Decodes one NV21 preview frame; null when it holds no code. */
    protected abstract String decode(byte[] yuv, int width, int height);
}
