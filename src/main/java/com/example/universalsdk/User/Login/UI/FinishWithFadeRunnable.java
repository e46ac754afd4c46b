package com.example.universalsdk.User.Login.UI;

import androidx.fragment.app.FragmentActivity;

import com.example.universalsdk.Resource.MResource;

import java.util.Objects;

// Closes the hosting activity and plays a fade transition.
class FinishWithFadeRunnable implements Runnable {
    final RemoteLoginView$3$1 outer;

    FinishWithFadeRunnable(RemoteLoginView$3$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        FragmentActivity activity = outer.this$1.this$0.getActivity();
        // Throws NullPointerException when the fragment has no activity.
        Objects.requireNonNull(activity).finish();
        // Called right after finish() so the fade replaces the default exit animation; both
        // animation ids are looked up by name.
        outer.this$1.this$0.getActivity().overridePendingTransition(
                MResource.getIdByName(outer.this$1.this$0.getContext(), "anim", "fade_in"),
                MResource.getIdByName(outer.this$1.this$0.getContext(), "anim", "fade_out"));
    }
}
