/*
 * Drives the app in Robolectric for scripted runs and tests. launch starts the app and records its
 * first state; play then applies one script line and returns the text that print gathered in out
 * since the last step. events pumps the main looper and reports toasts, the splash closing,
 * started activities and settled promises, while front and frontRequest track the one screen
 * opened for a result until its result goes back to MainActivity.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.APSService;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.PromiseImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrorix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app under Robolectric (MainApplication, then MainActivity) and plays JavaScript and
 * the device. Each line of the file that -Dcalls names is a call such as QRCode.startQRCode("扫码"), or
 * what the user or device does: "@camera TEXT" (the camera sees a QR code of TEXT), "@back",
 * "@install PACKAGE", "@flash" (the device has a flash), "@notification" (a push notification is tapped)
 * or "@render NAME" (JavaScript renders that component). It prints what the app answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Matches a whole line of the form Module.method(args); the greedy group 3 keeps the raw
     * argument text up to the last parenthesis, so QRCode.startQRCode("扫码") gives QRCode,
     * startQRCode and "扫码" with its quotes.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");
    public Application app;
    public MainActivity main;
    public ReactInstanceManager bridge;
    /**
     * The screen started for a result and now waiting for the user, or null; at most one is
     * tracked at a time.
     */
    private Activity front;
    private Intent frontRequest;
    private Dialog splash;
    /**
     * How many toasts have already been reported, so each step prints only new ones.
     */
    private int toasts;
    /**
     * Calls whose promises are still open, kept in call order; a promise that settles during a
     * later line is printed then.
     */
    private final Map<PromiseImpl, String> pending = new LinkedHashMap<>();
    private final StringBuilder out = new StringBuilder();

    @Test
    public void start() throws Exception {
        System.out.print(launch());
        // The path comes from the system property calls; blank lines and lines starting with # are
        // skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.print("> " + line + "\n" + play(line));
            }
        }
    }

    public String launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android's part: the AMap location service runs in the app and answers the SDK's binding.
        APSService locationService = Robolectric.buildService(APSService.class).create().get();
        // Registered before MainActivity is built, so any bind to APSService from then on receives
        // this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                locationService.onBind(new Intent(app, APSService.class)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        ReactRootView root = (ReactRootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        print("component " + root.getJSModuleName() + " props " + root.getAppProperties());
        print("bundle " + bridge.getJSBundleFile());
        print("super properties " + SensorsDataAPI.sharedInstance(app).getSuperProperties());
        // Taken as the splash only because it is the latest dialog shown during start-up; events
        // watches it until it closes.
        splash = ShadowDialog.getLatestDialog();
        print("splash " + (splash.isShowing() ? "shown" : "hidden"));
        // An empty line plays nothing but still runs events, so toasts or intents from start-up
        // are printed and launch returns the whole start text.
        return play("");
    }

    /** Plays one line; returns what the app answered. */
    public String play(String line) throws Exception {
        // Splits at the first space only: "@camera a b" gives ["@camera", "a b"], and an empty
        // line gives [""].
        String[] words = line.trim().split(" ", 2);
        PackageManager packageManager = app.getPackageManager();
        switch (words[0]) {
            case "":
                break;
            case "@camera":
                ((QRCodeView) front.findViewById(R.id.mZXingView)).onCameraFrame(qrCode(words[1]));
                break;
            case "@back":
                front.onBackPressed();
                break;
            case "@install":
                PackageInfo info = new PackageInfo();
                info.packageName = words[1];
                shadowOf(packageManager).installPackage(info);
                break;
            case "@flash":
                shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
                break;
            case "@notification":
                // setPackage limits the broadcast to this app's receivers; the intent carries no
                // extras.
                app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
                break;
            case "@render":
                print("view " + bridge.createView(words[1]).getClass().getName());
                break;
            default:
                Matcher call = CALL.matcher(line.trim());
                if (!call.matches()) {
                    throw new IllegalArgumentException("Not a call: " + line);
                }
                PromiseImpl promise = bridge.callNativeMethod(call.group(1), call.group(2), call.group(3));
                if (promise != null) {
                    pending.put(promise, line.trim());
                }
                // The SDKs answer on their own threads: wait for the answer, or for a screen that waits for the user.
                for (long end = System.currentTimeMillis() + 20000; promise != null && !promise.settled
                        && front == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                    events();
                }
        }
        // Runs for every line, so device lines such as @back also report what followed.
        events();
        // print always returns true, so settled entries are printed in call order and removed,
        // while open ones stay.
        pending.entrySet().removeIf(entry -> entry.getKey().settled && print(entry.getValue() + " -> " + entry.getKey()));
        String text = out.toString();
        out.setLength(0);
        return text;
    }

    /** The main looper's work, then what it showed: toasts, started activities, results handed back. */
    private void events() {
        // Device time passes as real time does: the SDKs wait on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // If several toasts appear in one step, only the latest text is printed, though the count
        // catches up with all of them.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast " + ShadowToast.getTextOfLatestToast());
        }
        if (splash != null && !splash.isShowing()) {
            print("splash hidden");
            splash = null;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            print("intent " + intent.toUri(0));
        }
        // Activities that MainActivity started for a result: the UnionPay one is answered at once,
        // and others with a non-negative request code open as the front screen.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (UPPayAssistEx.ACTION_PAY.equals(started.intent.getAction())) {
                // The UnionPay app answers at once.
                shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, UPPayAssistEx.answer(started.intent));
            } else if (started.requestCode >= 0) {
                open(started.intent);
            }
        }
        // A finished front screen hands its result code and data back to MainActivity with the
        // original request; clearing front lets the next screen open.
        if (front != null && front.isFinishing()) {
            ShadowActivity shadow = shadowOf(front);
            print("screen closed with result " + shadow.getResultCode());
            shadowOf(main).receiveResult(frontRequest, shadow.getResultCode(), shadow.getResultIntent());
            front = null;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent request) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(request.getComponent().getClassName());
            front = Robolectric.buildActivity(type, request).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        frontRequest = request;
        // The opened screen is expected to have a toolbar and a flashlight button, as the scan
        // screen does; its title and the flashlight's visibility are printed.
        Toolbar toolbar = front.findViewById(R.id.toolbar);
        View flashLight = front.findViewById(R.id.mBtnFlashLight);
        print("screen " + front.getClass().getSimpleName() + " title " + toolbar.getTitle()
                + " flashlight " + (flashLight.getVisibility() == View.VISIBLE ? "shown" : "gone"));
    }

    private static Bitmap qrCode(String text) throws Exception {
        // UTF-8 is set so that non-ASCII text is encoded as such; the 200 by 200 matrix matches
        // the bitmap's size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module is drawn black and an unset one white.
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    /**
     * Returns true so that it can sit inside the removeIf condition.
     */
    private boolean print(String text) {
        out.append(text).append('\n');
        return true;
    }
}
