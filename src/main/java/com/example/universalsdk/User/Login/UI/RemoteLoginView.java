package com.example.universalsdk.User.Login.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Login view of the universal SDK, shown in a host's FragmentActivity: one button that signs in
 * through the channel and then closes the activity with a fade.
 */
public class RemoteLoginView extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button login = new Button(getContext());
        login.setText("登录");
        login.setOnClickListener(new RemoteLoginClickListener(this));
        return login;
    }
}
