/*
 * Holds one launch dialog in a static field: show creates it over the activity and shows it, and
 * hide later dismisses it on the main thread and clears the field.
 */
package com.ralrorix.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.ralrorix.common.R;

/**
 * The launch screen: a dialog in the given theme over the activity, shown until JavaScript hides it
 * through SplashScreenModule.
 */
public class SplashScreen {
    private static Dialog mSplashDialog;

    public static void show(Activity activity, int themeResId) {
        mSplashDialog = new Dialog(activity, themeResId);
        mSplashDialog.setContentView(R.layout.launch_screen);
        // Not cancelable, so neither the back key nor a tap outside can close it; only hide does.
        mSplashDialog.setCancelable(false);
        mSplashDialog.show();
    }

    /** Hides the launch screen on the main thread; callable from any thread. */
    public static void hide() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                // Cleared even when the dialog is not showing, so a second hide, or one before
                // show, does nothing.
                mSplashDialog = null;
            }
        });
    }
}
