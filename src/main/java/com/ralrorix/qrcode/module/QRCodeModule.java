/*
 * Exposes the QR scanner to JavaScript as the native module "QRCode". startQRCode launches
 * QRCodeActivity for a result and keeps the caller's promise. The listener registered in the
 * constructor settles that promise when a result with REQUEST_QR_CODE arrives, then clears it, so
 * at most one scan is pending at a time.
 */
package com.ralrorix.qrcode.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ralrorix.qrcode.activity.QRCodeActivity;

public class QRCodeModule extends ReactContextBaseJavaModule {
    private static final String TAG = "QRCodeModule";
    /**
     * Pending scan promise, set by startQRCode and nulled once its result has been handled.
     */
    private Promise mPromise;
    private static final int REQUEST_QR_CODE = 10;

    public QRCodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Field initializers run before the constructor body, so the listener already exists when
        // it is registered here.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @ReactMethod
    public void startQRCode(String title, final Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("-1", "no current activity");
            return;
        }
        // Calling again before a result arrives replaces the stored promise, so only the latest
        // caller is settled.
        mPromise = promise;
        Intent intent = new Intent(getReactApplicationContext(), QRCodeActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_QR_CODE);
    }

    @Override
    public String getName() {
        return "QRCode";
    }

    /**
     * 返回结果监听
     */
    public final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Called for every activity result delivered to the host; only the scan's own request
            // code settles the promise.
            Log.v(TAG, "onActivityResult>>" + data + "," + mPromise);
            if (mPromise != null && requestCode == REQUEST_QR_CODE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    // RESULT_CANCELED is 0, so JavaScript sees the error code "0".
                    mPromise.reject(String.valueOf(Activity.RESULT_CANCELED), "user cancel");
                } else if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        mPromise.resolve(uri.toString());
                    }
                }
                // Cleared for every result carrying this request code, whatever its result code.
                mPromise = null;
            }
        }
    };
}
