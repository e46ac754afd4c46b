package com.sjjh.callback;

/** Stand-in for the channel SDK's callback (sign-in and billing service, not rebuilt here). */
public interface OnAppExitCallBack {
    void GameExit();

    void ChannelSDKExit();
}
