package com.sjjh.callback;

import org.json.JSONObject;

/** Stand-in for the channel SDK's callback (sign-in and billing service, not rebuilt here). */
public interface OnInitCallBack {
    void onInitSuccess(JSONObject responseInfo);

    void onInitFailed(String error, String msg, String ext);
}
