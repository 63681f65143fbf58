/*
 * React Native module, registered as "UnifyPayManager", that starts payments through the UnifyPay
 * plugin (WeChat, Alipay and UMS channels) or the UnionPay cloud-pay SDK and reports results by
 * resolving a promise. pay() stores the caller's promise in a field; for plugin channels a
 * listener resolves it with the plugin's code and info, while cloud-pay results arrive through the
 * activity-result listener registered in the constructor, which maps the "pay_result" extra to a
 * code. The field holds only the latest promise, so a second pay call before the first finishes
 * replaces it. payWX, payAliPay and payUMSPay send requests with no promise.
 */
package com.app.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */

public class PayModule extends ReactContextBaseJavaModule {
    
    private static String TAG = "PayModule";
		/**
		 * Codes for UnifyPayRequest.payChannel, chosen in pay() from the JavaScript channel name.
		 */
		private static final String CHANNEL_WEIXIN = "01";
	  private static final String CHANNEL_ALIPAY = "02";
    private static final String CHANNEL_UMSPAY = "03";
    /**
     * Reported for cloud-pay success; failed, cancelled and unknown results keep "9999".
     */
    private static final String successCode = "0000";
    private ReactApplicationContext mContext;
		/**
		 * Written by pay() and read by the activity-result listener; it stays null until the first
		 * pay call, so a result that arrives earlier is dropped.
		 */
		private Promise promise;

    public PayModule(@NonNull ReactApplicationContext context) {
        super(context);
        mContext = context;
        // Registered for the module's lifetime, so it sees results of every activity started from
        // this React context, not only payment ones.
        mContext.addActivityEventListener(mActivityEventListener);
    }

		private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
  
			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
				// A result without data is ignored, which leaves the promise pending.
				if (data == null) {
					return;
				}
				try {
					String code = "9999";
					String info = "";
					// If the extras or pay_result are missing, the exception is caught below and
					// the promise stays pending.
					String payResult = data.getExtras().getString("pay_result");
  
					// Case-insensitive: "SUCCESS" gives 0000 and the success message, "fail" gives
					// 9999 with the failure message, and an unknown value gives 9999 with empty
					// info.
					if (payResult.equalsIgnoreCase("success")) {
						code = successCode;
						info = "云闪付支付成功";
					} else if (payResult.equalsIgnoreCase("fail")) {
						info = "云闪付支付失败！";
					} else if (payResult.equalsIgnoreCase("cancel")) {
						info = "用户取消了云闪付支付";
					}
					if (promise != null) {
						WritableMap result = Arguments.createMap();
						result.putString("resultCode", code);
						result.putString("resultInfo", info);
						promise.resolve(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
  
		};


    @ReactMethod
    private void pay(final String data, String channel , Promise promise) {
        Log.d(TAG,"pay - data = " + data);
        Log.d(TAG,"pay - channal = " + channel);
				this.promise = promise;

        // 判断云闪付支付
        if(channel.equals("CloudPay")) {
					// Returns at once; the promise is resolved later by the activity-result
					// listener.
					payCloudQuickPay(data);
          return;
        }

        final UnifyPayRequest request = new UnifyPayRequest();
        if(channel.equals("WXPay")){
            request.payChannel = CHANNEL_WEIXIN;
        }else if(channel.equals("Alipay")){
            request.payChannel = CHANNEL_ALIPAY;
        }else if(channel.equals("CHANNEL_UMSPAY")){
            request.payChannel = CHANNEL_UMSPAY;
        }
        request.payData = data;
        try {
            // The listener captures the promise parameter rather than the field, so each plugin
            // result resolves the promise of the call that set this listener.
            UnifyPayPlugin.getInstance(getCurrentActivity()).setListener(new UnifyPayListener() {
                @Override
                public void onResult(String resultCode, String resultInfo) {
                    Log.d(TAG,"UnifyPay - onResult:" + resultCode + "-" +resultInfo);
                    successCode.equals(resultCode);

										if (promise != null) {
											WritableMap result = Arguments.createMap();
											result.putString("resultCode", resultCode);
											result.putString("resultInfo", resultInfo);
											promise.resolve(result);
										}	
                }
            });
            // The listener is set before sending, so it is ready when the result arrives.
            UnifyPayPlugin.getInstance(getCurrentActivity()).sendPayRequest(request);
        }catch (Exception e){
            e.printStackTrace();
            promise.reject("9999", e.getMessage());
        }
    }

    @ReactMethod
    private void payWX(final String data) {
        Log.d(TAG,"payWX - ");
        final UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = CHANNEL_WEIXIN;
        request.payData = data;
        UnifyPayPlugin.getInstance(getCurrentActivity()).sendPayRequest(request);
    }

    @ReactMethod
    private void payAliPay(final String data) {
        Log.d(TAG,"payAliPay - ");
        final UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = CHANNEL_ALIPAY;
        request.payData = data;
        UnifyPayPlugin.getInstance(getCurrentActivity()).sendPayRequest(request);
    }

    @ReactMethod
    private void payUMSPay(final String data) {
        Log.d(TAG,"payUMSPay - ");
        final UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = CHANNEL_UMSPAY;
        request.payData = data;
        UnifyPayPlugin.getInstance(getCurrentActivity()).sendPayRequest(request);
    }

  private void payCloudQuickPay(String data) {
        Log.d(TAG,"payCloudQuickPay - ");

        /*************
         * * 发起云闪付支付 * * 正式环境参数：00 * 测试环境参数：01
         ************/ 
				// TN号
				String tn = "空";
				try {
					// Expects JSON such as {"tn": "..."}; if parsing fails, tn keeps its
					// placeholder and the payment is still started with it.
					JSONObject jsonObject = new JSONObject(data);
					tn = jsonObject.getString("tn");
				} catch (JSONException e) {
					e.printStackTrace();
				}
        Log.d("test", "云闪付支付 tn = " + tn);

        try {
          // The outcome comes back as an activity result to the current activity, which
          // MainActivity forwards to React.
          UPPayAssistEx.startPay(getCurrentActivity(), null, null, tn, "00");
				} catch (Exception e) {
          e.printStackTrace();
          // pay() stores the promise before calling this method, so the field is set here.
          promise.reject("9999", e.getMessage());
				}
    }

    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }


    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.UnifyPayManager.
        return "UnifyPayManager";
    }
}
