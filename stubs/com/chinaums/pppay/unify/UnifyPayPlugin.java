// Stand-in for the UnifyPay SDK (a billing service, not rebuilt). It takes each request and answers
// unpaid; only a test's own call to answerPaidForTest makes it answer paid, once.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    public static final String UNPAID_CODE = "1000";
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();
    private UnifyPayListener mListener;
    private UnifyPayRequest mLastRequest;
    private boolean mPaid;

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        mLastRequest = request;
        boolean paid = mPaid;
        mPaid = false;
        if (mListener != null) {
            mListener.onResult(paid ? "0000" : UNPAID_CODE, paid ? "支付成功" : "未支付");
        }
    }

    public UnifyPayRequest getLastRequest() {
        return mLastRequest;
    }

    public void answerPaidForTest() {
        mPaid = true;
    }
}
