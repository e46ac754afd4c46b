package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

/** Stand-in for the channel SDK's callback (sign-in and billing service, not rebuilt here). */
public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo info);

    void onLoginFailed(String errorCode, String errorMsg, String ext);

    /** A sign-out that the channel starts itself. */
    void onLogoutSuccess(String msg);
}
