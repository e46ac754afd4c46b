/*
 * Checks under Robolectric that the sign-in button leaves the activity running when the channel
 * has no account, and finishes it with the fade animations once an account is set.
 */
package com.example.universalsdk.User.Login.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raltanor.tt.R;
import com.sjjh.juhesdk.JuHeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoginViewTest {
    @Test
    public void signInClosesActivityWithFade() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteLoginView view = new RemoteLoginView();
        // commitNow attaches the fragment at once, so requireView below already returns the button
        // that onCreateView built.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        View button = view.requireView();

        // With no account, JuHeSdk answers with a failure, and RemoteLoginCallBack's failure
        // method does nothing, so the activity keeps running.
        JuHeSdk.getInstance().setAccount(null, null, null);
        button.performClick();
        assertFalse(activity.isFinishing());

        JuHeSdk.getInstance().setAccount("U1", "alice", "T1");
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
