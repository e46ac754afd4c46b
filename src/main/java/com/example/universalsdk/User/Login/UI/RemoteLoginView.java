package com.example.universalsdk.User.Login.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Login view of the universal SDK, shown in a host's FragmentActivity: one button that signs in
 * through the channel and then closes the activity with a fade. It holds no anonymous classes, so
 * that the listener and callback keep their names RemoteLoginView$3 and RemoteLoginView$3$1.
 */
public class RemoteLoginView extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button login = new Button(getContext());
        login.setText("登录");
        login.setOnClickListener(new RemoteLoginView$3(this));
        return login;
    }
}
