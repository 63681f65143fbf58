// Stand-in for the UnifyPay SDK (a billing service, not rebuilt): a payment request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
