package com.example.universalsdk.User.Login.UI;

import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.utils.JuHeUserInfo;

// The sign-in result: success closes the view's activity; otherwise the view stays for another try.
class RemoteLoginView$3$1 implements OnLoginCallBack {
    final RemoteLoginView$3 this$1;

    RemoteLoginView$3$1(RemoteLoginView$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onLoginSuccess(JuHeUserInfo info) {
        this$1.this$0.requireActivity().runOnUiThread(new FinishWithFadeRunnable(this));
    }

    @Override
    public void onLoginFailed(String errorCode, String errorMsg, String ext) {
    }

    @Override
    public void onLogoutSuccess(String msg) {
    }
}
