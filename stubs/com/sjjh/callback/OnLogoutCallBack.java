package com.sjjh.callback;

/** Stand-in for the channel SDK's callback (sign-in and billing service, not rebuilt here). */
public interface OnLogoutCallBack {
    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);
}
