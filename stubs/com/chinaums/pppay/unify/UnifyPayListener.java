// Stand-in for the UnifyPay SDK (a billing service, not rebuilt): hears a payment's result.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
