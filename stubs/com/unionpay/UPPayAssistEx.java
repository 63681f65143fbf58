// Stand-in for the UnionPay SDK (a billing service, not rebuilt). startPay starts the UnionPay app for
// a result, as the real one does; the app's answer is an activity result with pay_result, which here is
// always "cancel" (unpaid): only a test's own call to answerPaidForTest makes the next one "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";
    public static final int REQUEST_CODE = 10;
    private static boolean sPaid;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(ACTION_PAY).putExtra("tn", tn).putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /** What the UnionPay app hands back for a request that startPay made. */
    public static Intent answer(Intent request) {
        String result = sPaid ? "success" : "cancel";
        sPaid = false;
        return new Intent().putExtra("pay_result", result).putExtra("tn", request.getStringExtra("tn"));
    }

    public static void answerPaidForTest() {
        sPaid = true;
    }
}
