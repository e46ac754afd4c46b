package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's entry point, a sign-in and billing service that is not rebuilt
 * here. It signs in only the account that a test gave it, and billing answers unpaid unless a
 * test's own call says otherwise. Everything it is given goes to the log under the tag "JuHeSdk".
 */
public class JuHeSdk {
    private static final String TAG = "JuHeSdk";
    private static final JuHeSdk INSTANCE = new JuHeSdk();

    private String[] initFailure;
    private JuHeUserInfo account;
    private JuHeUserInfo signedIn;
    private boolean paid;
    private OnLoginCallBack loginCallBack;

    public static JuHeSdk getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next inits fail with this code, message and ext; a null code lets them succeed. */
    public void setInitFailure(String code, String msg, String ext) {
        initFailure = code == null ? null : new String[]{code, msg, ext};
    }

    /** Test hook: the account that sign-in gives; a null user id leaves none. */
    public void setAccount(String userId, String userName, String token) {
        account = userId == null ? null : new JuHeUserInfo(userId, userName, token);
        signedIn = null;
    }

    /** Test hook: whether billing answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Test hook: the channel signs the account out by itself and says so through the login callback. */
    public void signOutFromChannel(String msg) {
        signedIn = null;
        loginCallBack.onLogoutSuccess(msg);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    public void doJuHeInit(Activity activity, OnInitCallBack callBack) {
        Log.d(TAG, "doJuHeInit");
        if (initFailure != null) {
            callBack.onInitFailed(initFailure[0], initFailure[1], initFailure[2]);
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("packageName", activity.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.onInitSuccess(response);
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        Log.d(TAG, "doJuHeLogin");
        loginCallBack = callBack;
        if (account == null) {
            callBack.onLoginFailed("1001", "no account", "");
            return;
        }
        signedIn = account;
        callBack.onLoginSuccess(account);
    }

    public void doJuHeLogout(OnLogoutCallBack callBack) {
        Log.d(TAG, "doJuHeLogout");
        if (signedIn == null) {
            callBack.onLogoutFailed("not signed in");
            return;
        }
        signedIn = null;
        callBack.onLogoutSuccess("signed out");
    }

    public void doJuHePay(JuHePayInfo info, OnPayCallBack callBack) {
        Log.d(TAG, "doJuHePay " + info);
        if (paid) {
            callBack.onPaySuccess(info.getCpOrderId());
        } else {
            callBack.onPayFailed("2001", "unpaid", "");
        }
    }

    public void doJuHeSubmitGameData(JuHeGameData data, int type) {
        Log.d(TAG, "doJuHeSubmitGameData type=" + type + ", " + data);
    }

    public void doJuHeShowFloat() {
        Log.d(TAG, "doJuHeShowFloat");
    }

    public void doJuHeHideFloat() {
        Log.d(TAG, "doJuHeHideFloat");
    }

    /** This channel has no exit page of its own, so the game's exit flow runs at once. */
    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        Log.d(TAG, "doJuHeAppExit");
        callBack.GameExit();
    }
}
