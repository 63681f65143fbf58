/*
 * Runs a full-screen QR scanner and returns its outcome to the launching activity. A successful
 * scan finishes with RESULT_OK and the decoded text as the Intent data, while the toolbar arrow
 * and the back key both finish with RESULT_CANCELED. The camera and scan box run between onStart
 * and onStop and are released in onDestroy. The scanner view reports back through the
 * QRCodeView.Delegate callbacks, which can also switch on the flash button.
 */
package com.ralrorix.qrcode.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.ralrorix.common.R;

public class QRCodeActivity extends AppCompatActivity implements QRCodeView.Delegate {
    public static final String TAG = "QRCodeActivity";
    private QRCodeView mQRCodeView;
    private Button mBtnFlashLight;

    /**
     * Only record of the flash state set through the button; switching the flash any other way
     * would leave this flag out of step.
     */
    private boolean mFlashLightOpen = false;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mToolbar = findViewById(R.id.toolbar);
        Intent intent = getIntent();
        String title = "";
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // getStringExtra returns null when the caller sent no title, so a fixed default title is
        // shown instead.
        if (title == null) {
            title = "扫一扫";
        }
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        mQRCodeView = findViewById(R.id.mZXingView);
        mBtnFlashLight = findViewById(R.id.mBtnFlashLight);

        // Set before onStart calls startCamera, so scan results and errors reach this activity.
        mQRCodeView.setDelegate(this);
        //打开返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //为返回键添加点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });


        setupView();

        setupListener();
    }

    private void setupView() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mBtnFlashLight.setVisibility(View.GONE);
        } else {
            mBtnFlashLight.setVisibility(View.VISIBLE);
        }
    }

    private void setupListener() {
        mBtnFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlashLightOpen) {
                    mQRCodeView.closeFlashlight();
                } else {
                    mQRCodeView.openFlashlight();
                }
                // Flipped after the call so the next click takes the opposite branch.
                mFlashLightOpen = !mFlashLightOpen;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Shared by the toolbar navigation listener and onBackPressed, so both ways out report
     * RESULT_CANCELED to the caller.
     */
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent intent = new Intent();
        // The raw scanned text travels as the Intent data, and the caller reads it back with
        // getData().toString().
        intent.setData(Uri.parse(result));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Can only switch the flash on; when the scene brightens again nothing switches it off.
        if (isDark && !mFlashLightOpen) {
            mBtnFlashLight.performClick();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }
}
