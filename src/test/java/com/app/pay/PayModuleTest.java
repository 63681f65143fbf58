/*
 * Checks the UnifyPayManager module through AppStart. Each channel name must become the plugin's
 * channel code with the data passed on unchanged, CloudPay must start UnionPay with the tn taken
 * from its JSON data, and UnionPay's pay_result extra must map to a result code and text.
 */
package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.AppStart;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.facebook.react.bridge.PromiseImpl;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {
    private final AppStart app = new AppStart();

    @Before
    public void launch() throws Exception {
        app.launch();
    }

    /**
     * The request that the plugin last received for MainActivity, read after each pay call.
     */
    private UnifyPayRequest lastRequest() {
        return UnifyPayPlugin.getInstance(app.main).getLastRequest();
    }

    @Test
    public void unifyPayChannelsHandOverTheDataAndResolveWithTheAnswer() throws Exception {
        // Channel name and the code it must become: WXPay 01, Alipay 02, CHANNEL_UMSPAY 03.
        String[][] channels = {{"WXPay", "01"}, {"Alipay", "02"}, {"CHANNEL_UMSPAY", "03"}};
        for (String[] channel : channels) {
            // Before answerPaidForTest the plugin's answer resolves with code 1000; after it, the
            // answer resolves with 0000.
            assertEquals("UnifyPayManager.pay(\"d\", \"" + channel[0] + "\") -> resolved {\"resultCode\":\"1000\",\"resultInfo\":\"未支付\"}\n",
                    app.play("UnifyPayManager.pay(\"d\", \"" + channel[0] + "\")"));
            assertEquals(channel[1], lastRequest().payChannel);
            assertEquals("d", lastRequest().payData);
        }
        UnifyPayPlugin.getInstance(app.main).answerPaidForTest();
        assertEquals("UnifyPayManager.pay(\"d\", \"WXPay\") -> resolved {\"resultCode\":\"0000\",\"resultInfo\":\"支付成功\"}\n",
                app.play("UnifyPayManager.pay(\"d\", \"WXPay\")"));
        // The channel-specific methods take only the data and must pick the same codes as pay does
        // with a channel name.
        String[][] methods = {{"payWX", "01"}, {"payAliPay", "02"}, {"payUMSPay", "03"}};
        for (String[] method : methods) {
            app.play("UnifyPayManager." + method[0] + "(\"" + method[0] + "\")");
            assertEquals(method[1], lastRequest().payChannel);
            assertEquals(method[0], lastRequest().payData);
        }
    }

    @Test
    public void cloudPayStartsUnionPayWithTheTn() throws Exception {
        // Makes the UnionPay answer that AppStart.events gives at once a success; the expected
        // text is the started intent followed by the resolved promise.
        UPPayAssistEx.answerPaidForTest();
        assertEquals("intent #Intent;action=com.unionpay.uppay.PAY;S.tn=tn-1;S.mode=00;end\n"
                        + "UnifyPayManager.pay(\"{\\\"tn\\\":\\\"tn-1\\\"}\", \"CloudPay\") -> resolved {\"resultCode\":\"0000\",\"resultInfo\":\"云闪付支付成功\"}\n",
                app.play("UnifyPayManager.pay(\"{\\\"tn\\\":\\\"tn-1\\\"}\", \"CloudPay\")"));
    }

    @Test
    public void unionPayResultsMapToCodeAndInfo() throws Exception {
        // pay_result and the code and text it must give: fail, cancel and any other value give
        // 9999, each with its own text, and SUCCESS gives 0000.
        String[][] answers = {{"fail", "9999", "云闪付支付失败！"}, {"cancel", "9999", "用户取消了云闪付支付"},
                {"other", "9999", ""}, {"SUCCESS", "0000", "云闪付支付成功"}};
        for (String[] answer : answers) {
            PromiseImpl promise = unionPayAnswers(new Intent().putExtra("pay_result", answer[0]));
            assertEquals("resolved {\"resultCode\":\"" + answer[1] + "\",\"resultInfo\":\"" + answer[2] + "\"}", promise.toString());
        }
        // An intent with no pay_result leaves the promise open.
        assertFalse(unionPayAnswers(new Intent()).settled);
    }

    private PromiseImpl unionPayAnswers(Intent result) throws Exception {
        // Calls the bridge directly instead of play, so events never runs and AppStart's automatic
        // UnionPay answer is skipped; the started intent is taken and answered by hand with the
        // given result.
        PromiseImpl promise = app.bridge.callNativeMethod("UnifyPayManager", "pay", "\"{\\\"tn\\\":\\\"1\\\"}\", \"CloudPay\"");
        Intent request = shadowOf(app.main).getNextStartedActivityForResult().intent;
        shadowOf(app.main).receiveResult(request, Activity.RESULT_OK, result);
        return promise;
    }
}
