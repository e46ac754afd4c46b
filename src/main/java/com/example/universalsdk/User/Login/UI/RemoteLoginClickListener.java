/*
 * Each click starts a channel sign-in through JuHeSdk and hands the result to a new
 * RemoteLoginCallBack, which reaches the view back through loginView.
 */
package com.example.universalsdk.User.Login.UI;

import android.view.View;

import com.sjjh.juhesdk.JuHeSdk;

// The login button's listener: signs in through the channel.
class RemoteLoginClickListener implements View.OnClickListener {
    final RemoteLoginView loginView;

    RemoteLoginClickListener(RemoteLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        JuHeSdk.getInstance().doJuHeLogin(new RemoteLoginCallBack(this));
    }
}
