package com.example.universalsdk.User.Login.UI;

import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.utils.JuHeUserInfo;

// The sign-in result: success closes the view's activity; otherwise the view stays for another try.
class RemoteLoginCallBack implements OnLoginCallBack {
    final RemoteLoginClickListener clickListener;

    RemoteLoginCallBack(RemoteLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoginSuccess(JuHeUserInfo info) {
        clickListener.loginView.requireActivity().runOnUiThread(new FinishWithFadeRunnable(this));
    }

    @Override
    public void onLoginFailed(String errorCode, String errorMsg, String ext) {
    }

    @Override
    public void onLogoutSuccess(String msg) {
    }
}
