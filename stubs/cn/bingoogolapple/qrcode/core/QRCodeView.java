// Stand-in for the BGA scanner view (the camera is a device): it takes camera frames as Bitmaps while it
// is spotting, decodes them with its subclass, and tells the delegate what it read.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        mCameraOn = false;
        mSpotting = false;
    }

    /**
     * This is empty in this stub, unlike the BGA library, where it shows the scan box over the
     * preview.
     */
    public void showScanRect() {
    }

    public void startSpot() {
        mSpotting = mCameraOn;
    }

    /** The torch is a device: nothing here lights it. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** A frame from the camera: the first code read while spotting ends the spotting. */
    public void onCameraFrame(Bitmap frame) {
        if (!mSpotting || mDelegate == null) {
            return;
        }
        String result = decode(frame);
        if (result != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    protected abstract String decode(Bitmap frame);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
