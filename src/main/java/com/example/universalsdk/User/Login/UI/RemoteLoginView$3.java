package com.example.universalsdk.User.Login.UI;

import android.view.View;

import com.sjjh.juhesdk.JuHeSdk;

// The login button's listener: signs in through the channel.
class RemoteLoginView$3 implements View.OnClickListener {
    final RemoteLoginView this$0;

    RemoteLoginView$3(RemoteLoginView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        JuHeSdk.getInstance().doJuHeLogin(new RemoteLoginView$3$1(this));
    }
}
