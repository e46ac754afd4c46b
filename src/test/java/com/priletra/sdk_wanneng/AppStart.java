package com.priletra.sdk_wanneng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.bun.miitmdid.c.d.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command, not a test: Robolectric starts the manifest's application and the
 * launcher activity, the game asks for a sign-in, and the app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(app.getClass().getName() + " started; " + launcher.getName() + " "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        ((MainActivity) activity).doLogin();
        a supplier = new a(app);
        System.out.println("identifier supplier: supported=" + supplier.isSupported() + ", OAID=" + supplier.getOAID());
    }
}
