package com.sjjh.callback;

/** Stand-in for the channel SDK's callback (sign-in and billing service, not rebuilt here). */
public interface OnPayCallBack {
    void onPaySuccess(String orderId);

    void onPayFailed(String error, String msg, String ext);
}
