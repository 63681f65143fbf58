/*
 * Checks that QRCode.startQRCode opens the scanner screen with its title, and that the screen's
 * result settles the promise: a scanned text resolves it, and going back rejects it.
 */
package com.ralrorix.qrcode;

import static org.junit.Assert.assertEquals;

import com.app.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
    /**
     * This is the fixed start of the printed intent that opens the scanner activity in the app's
     * package. Each test appends the extras and the end.
     */
    private static final String SCREEN = "intent #Intent;component=com.sample.delivery.app.prod/com.ralrorix.qrcode.activity.QRCodeActivity;";
    private final AppStart app = new AppStart();

    @Before
    public void launch() throws Exception {
        app.launch();
    }

    @Test
    public void scannedCodeResolvesWithItsText() throws Exception {
        assertEquals(SCREEN + "S.title=%E6%89%AB%E7%A0%81;end\nscreen QRCodeActivity title 扫码 flashlight gone\n",
                app.play("QRCode.startQRCode(\"扫码\")"));
        // Result -1 is Activity.RESULT_OK, and the promise then resolves with the text the camera
        // read.
        assertEquals("screen closed with result -1\nQRCode.startQRCode(\"扫码\") -> resolved 订单 42\n",
                app.play("@camera 订单 42"));
    }

    @Test
    public void backRejectsWithCodeZeroUnderTheDefaultTitle() throws Exception {
        // @flash is played before the screen opens. The screen then shows its flashlight control,
        // which is gone in the other test.
        app.play("@flash");
        // A null title adds no extra to the intent, and the screen falls back to 扫一扫.
        assertEquals(SCREEN + "end\nscreen QRCodeActivity title 扫一扫 flashlight shown\n", app.play("QRCode.startQRCode(null)"));
        // Result 0 is Activity.RESULT_CANCELED.
        assertEquals("screen closed with result 0\nQRCode.startQRCode(null) -> rejected 0 user cancel\n", app.play("@back"));
    }
}
