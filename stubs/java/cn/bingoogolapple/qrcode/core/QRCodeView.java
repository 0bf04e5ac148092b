// Stand-in for BGAQRCode-Android's scanner view (cn.bingoogolapple.qrcode.core.QRCodeView): shows
// the camera preview with the scan frame, hands preview frames to decode() while spotting, and
// reports results, camera errors and dark scenes to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
        void onCameraAmbientBrightnessChanged(boolean isDark);
        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private Camera camera;
    private Delegate delegate;
    private boolean spotting;
    private boolean surfaceReady;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        scanBoxView = new ScanBoxView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Returns the text found in the frame (width x height, NV21), or null. */
    protected abstract String decode(byte[] data, int width, int height);

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        if (surfaceReady) startPreview();
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        requestFrame();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        scanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void setTorch(String mode) {
        if (camera == null) return;
        Camera.Parameters p = camera.getParameters();
        if (p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    private void requestFrame() {
        if (camera == null || !spotting || !surfaceReady) return;
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            new Thread(() -> {
                String result = decode(data, size.width, size.height);
                boolean isDark = averageLuma(data, size.width, size.height) < 60;
                mainHandler.post(() -> {
                    if (delegate == null) return;
                    if (isDark != dark) {
                        dark = isDark;
                        delegate.onCameraAmbientBrightnessChanged(isDark);
                    }
                    if (result != null && spotting) {
                        delegate.onScanQRCodeSuccess(result);
                        spotting = false;
                    } else {
                        requestFrame();
                    }
                });
            }).start();
        });
    }

    private static int averageLuma(byte[] data, int width, int height) {
        long sum = 0;
        int n = 0;
        for (int i = 0; i < width * height; i += 64) {
            sum += data[i] & 0xff;
            n++;
        }
        return n == 0 ? 255 : (int) (sum / n);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    /**
     * A size or format change is ignored in this stub, so the preview keeps running as first set
     * up; the library's camera preview stops and restarts itself when its surface changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) camera.stopPreview();
    }
}
