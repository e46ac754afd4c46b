/*
 * Finishes the login view's hosting activity, then replaces its exit animation with fade resources
 * looked up by name, reaching the view through the callback's click listener.
 */
package com.example.universalsdk.User.Login.UI;

import androidx.fragment.app.FragmentActivity;

import com.example.universalsdk.Resource.MResource;

import java.util.Objects;

// Closes the hosting activity and plays a fade transition.
class FinishWithFadeRunnable implements Runnable {
    final RemoteLoginCallBack callBack;

    FinishWithFadeRunnable(RemoteLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        FragmentActivity activity = callBack.clickListener.loginView.getActivity();
        // Throws NullPointerException instead of finishing when the fragment has no activity.
        Objects.requireNonNull(activity).finish();
        // Called after finish so the fade applies to that exit.
        callBack.clickListener.loginView.getActivity().overridePendingTransition(
                MResource.getIdByName(callBack.clickListener.loginView.getContext(), "anim", "fade_in"),
                MResource.getIdByName(callBack.clickListener.loginView.getContext(), "anim", "fade_out"));
    }
}
