/*
 * Robolectric checks of MainActivity against JuHeSdk. Each test launches the activity from the
 * package's launch intent. It then reads what the activity passed on from the log, under the tags
 * JuHeSdk, Unity, kxd and the package name, and from toasts, dialogs and alarms. JuHeSdk is one
 * shared instance, so resetChannel clears its init failure, account and paid flag before every
 * test. exitStatus puts a SecurityManager in place, so that code calling System.exit hands back
 * its status instead of ending the test JVM.
 */
package com.priletra.sdk_wanneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sjjh.juhesdk.JuHeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final JuHeSdk sdk = JuHeSdk.getInstance();

    @Before
    public void resetChannel() {
        sdk.setInitFailure(null, null, null);
        sdk.setAccount(null, null, null);
        sdk.setPaid(false);
    }

    /**
     * Checks that com.raltanor.tt's launch intent names MainActivity, then sets the activity up;
     * it returns the controller so that a test can drive later lifecycle steps.
     */
    private static ActivityController<MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.raltanor.tt");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Messages logged under the tag, in the order ShadowLog recorded them.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The newest message for the tag; throws IndexOutOfBoundsException when nothing was logged
     * under it.
     */
    private static String last(String tag) {
        List<String> messages = log(tag);
        return messages.get(messages.size() - 1);
    }

    /** Runs the action with System.exit stopped, and gives the status that it asked for. */
    private static int exitStatus(Runnable action) {
        // Stays -1 when the action never calls System.exit; it is an array so that the anonymous
        // manager can write to it.
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so only the exit is stopped and putting the previous
            // manager back in finally still works.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit before the JVM ends; the exception unwinds out of the
                // action to the catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // System.exit was stopped.
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    @Test
    public void startAnswersInitAndFailedInitShowsToast() {
        // A successful init logs the response JSON from JuHeSdk under kxd, and no toast is shown.
        launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CQ3DSDKApplication);
        assertEquals("Demo init result = {\"packageName\":\"com.raltanor.tt\"}", last("kxd"));
        assertNull(ShadowToast.getLatestToast());

        sdk.setInitFailure("-1", "offline", "");
        launch();
        assertEquals("SDK初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesChannel() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Drives each lifecycle step and forwarded call once; the expected list requires each to
        // reach JuHeSdk in that order, with doJuHeInit right after onCreate.
        controller.newIntent(new Intent());
        controller.pause().stop().restart().resume();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onActivityResult(2, 0, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "doJuHeInit", "onStart", "onResume", "onNewIntent", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onRequestPermissionsResult",
                "onActivityResult", "onBackPressed", "onPause", "onStop", "onDestroy"), log("JuHeSdk"));
    }

    @Test
    public void signInSendsAccountOrFailure() {
        MainActivity activity = launch().get();
        // Without an account, JuHeSdk fails with 1001 and "no account"; the Unity line holds
        // receiver and method, then the code followed directly by the message.
        activity.doLogin();
        assertEquals("SDKManager OnSDKLoginFailed 1001no account", last("Unity"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getUserName());

        sdk.setAccount("U1", "alice", "T1");
        // With an account set, the game gets the user id and token, and the user name is kept for
        // getUserName.
        activity.doLogin();
        assertEquals("SDKManager OnSDKLoginSuccess userid:U1,token:T1", last("Unity"));
        assertEquals("alice", activity.getUserName());
    }

    @Test
    public void signOutSendsLogoutOrError() {
        MainActivity activity = launch().get();
        // Signing out with no one signed in sends the failure text from JuHeSdk after the prefix
        // "error:".
        activity.doLogout();
        assertEquals("SDKManager OnSDKLogout error:not signed in", last("Unity"));

        sdk.setAccount("U1", "alice", "T1");
        activity.doLogin();
        activity.doLogout();
        assertEquals("SDKManager OnSDKLogout ", last("Unity"));

        activity.doLogin();
        // A sign-out that the channel starts arrives through the login callback kept from doLogin,
        // and gives the game the same empty OnSDKLogout.
        sdk.signOutFromChannel("switch account");
        assertEquals("SDKManager OnSDKLogout ", last("Unity"));
    }

    @Test
    public void payHandsOrderWithLastRoleAndIsUnpaid() {
        MainActivity activity = launch().get();
        // serverId -1 is sent as 4294967295, the int read as unsigned, 2^32 - 1.
        activity.reportEnterGame(1700000000L, 7, 12, "hero", -1, "S1");
        // The role fields in the order come from the last role report; with paid left false,
        // JuHeSdk answers 2001 "unpaid", which the activity logs under the package name.
        activity.pay("gem60", "60 gems", 600, "cp1", "1001", "desc");
        String order = last("JuHeSdk");
        for (String part : new String[]{"productId=gem60", "productName=60 gems", "productPrice=600",
                "extra=gem60#1001", "roleId=7", "roleName=hero", "roleLevel=12", "serverId=4294967295",
                "serverName=S1"}) {
            assertTrue(order, order.contains(part));
        }
        assertEquals("onPayFailed, error = 2001, errorMsg = unpaid", last("com.raltanor.tt"));
    }

    @Test
    public void roleReportsCarryTypeAndUnsignedServer() {
        MainActivity activity = launch().get();
        // Creating a role is type 1, entering the game type 2 and a level-up type 3, matching
        // JuHeConstants.
        activity.reportCreateRole(1700000000L, 7, 1, "hero", -1, "S1");
        assertEquals("doJuHeSubmitGameData type=1, roleCreateTime=1700000000, roleId=7, roleLevel=1, "
                + "roleName=hero, serverId=4294967295, serverName=S1", last("JuHeSdk"));
        activity.reportEnterGame(1700000000L, 7, 5, "hero", 3, "S3");
        assertTrue(last("JuHeSdk").startsWith("doJuHeSubmitGameData type=2, "));
        // A level-up gives only the new level and reuses the rest of the last report, here the
        // role that entered server 3, S3.
        activity.reportRoleLevelup(6);
        assertEquals("doJuHeSubmitGameData type=3, roleCreateTime=1700000000, roleId=7, roleLevel=6, "
                + "roleName=hero, serverId=3, serverName=S3", last("JuHeSdk"));
    }

    @Test
    public void customerServiceFloatShowsAndHides() {
        MainActivity activity = launch().get();
        activity.showCustomerServiceSystem(true);
        assertEquals("doJuHeShowFloat", last("JuHeSdk"));
        activity.showCustomerServiceSystem(false);
        assertEquals("doJuHeHideFloat", last("JuHeSdk"));
    }

    @Test
    public void backKeyAsksBeforeExiting() {
        MainActivity activity = launch().get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button asks System.exit for status 0 and finishes the activity; exitStatus
        // stops the exit and reports the status.
        assertEquals(0, exitStatus(() -> {
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelSettingsComeFromMetaData() {
        MainActivity activity = launch().get();
        // Meta-data is read again on each call, so the change to channelName below shows up
        // without a relaunch.
        assertEquals(1001, activity.getAppId());
        assertEquals(7, activity.getChannelId());
        assertEquals("7", activity.getChannelName());
        assertEquals(1, activity.isUseSDKLogin());

        // Edits the package's stored meta-data in place through the shadow package manager.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.raltanor.tt")
                .applicationInfo.metaData.putString("channelName", "official");
        assertEquals("official", activity.getChannelName());
    }

    @Test
    public void restartSchedulesLaunchAndExits() {
        MainActivity activity = launch().get();
        long now = System.currentTimeMillis();
        // restartApp schedules the relaunch and then asks to exit with status 0, which exitStatus
        // stops.
        assertEquals(0, exitStatus(activity::restartApp));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // An RTC alarm about 3000 ms after now, with 100 ms allowed for the time between reading
        // the clock and scheduling the alarm.
        assertEquals(3000, alarm.getTriggerAtMs() - now, 100);
        // The alarm's PendingIntent opens MainActivity again.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
