/*
 * Joins the game to the JuHeSdk singleton. Each lifecycle override calls the base method and then
 * the matching SDK method, and onCreate also starts SDK init. Public methods start login, logout
 * and payment and report role data; login and logout results go back to the game through
 * SendUnityMessage, while init and pay results are only logged or toasted. reportCreateRole or
 * reportEnterGame caches the role and server fields that pay and reportRoleLevelup later read, so
 * calling those first sends zeros and nulls.
 */
package com.priletra.sdk_wanneng;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.priletra.core.BaseActivity;
import com.priletra.core.SoHelper;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import org.json.JSONObject;

public class MainActivity extends BaseActivity
{
    /**
     * Set on login success and read by getUserName; the logout callbacks leave it unchanged.
     */
    private JuHeUserInfo accountInfo = null;
    private String session = null;

    /**
     * Init results never reach the game: success is only logged, failure is logged and shown as a
     * toast.
     */
    private final OnInitCallBack initCallBack = new OnInitCallBack() {

        @Override
        public void onInitSuccess(JSONObject responseInfo) {
            Log.d("kxd", "Demo init result = " + responseInfo.toString());
        }

        @Override
        public void onInitFailed(String error, String msg, String ext) {
            Log.e("kxd", "Demo init failed, errorCode= " + error + ", errorMsg = " + msg + ", errorExt = " + ext);
            Toast.makeText(MainActivity.this, "SDK初始化失败", Toast.LENGTH_SHORT).show();
        }
    };

    private final OnLoginCallBack loginCallBack = new OnLoginCallBack() {
        @Override
        public void onLoginSuccess(JuHeUserInfo info) {
            MainActivity.this.accountInfo = info;
            MainActivity.this.session = accountInfo.getJuhe_token();
            // Example payload: user id 123 and token "abc" give "userid:123,token:abc".
            SendUnityMessage("OnSDKLoginSuccess","userid:"+accountInfo.getJuhe_userid()+",token:"+session);
        }

        @Override
        public void onLoginFailed(String errorCode, String errorMsg, String ext) {
            Log.d(MainActivity.this.getPackageName(), "登录失败");
            // Code and message are joined with no separator: "1001" and "fail" give "1001fail".
            SendUnityMessage("OnSDKLoginFailed",errorCode+errorMsg);
            Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

        // Logout reported through the login callback sends the same empty OnSDKLogout message as
        // logoutCallBack's success.
        @Override
        public void onLogoutSuccess(String msg) {
            Log.d(MainActivity.this.getPackageName(), "登出成功 msg = " + msg);
            SendUnityMessage("OnSDKLogout","");
        }
    };

    private final OnLogoutCallBack logoutCallBack = new OnLogoutCallBack() {
        @Override
        public void onLogoutSuccess(String msg) {
            Log.d(MainActivity.this.getPackageName(), "登出成功 msg = " + msg);
            SendUnityMessage("OnSDKLogout","");
        }

        @Override
        public void onLogoutFailed(String msg) {
            Log.d(MainActivity.this.getPackageName(), "登出失败 msg = " + msg);
            // Failure also sends OnSDKLogout; only the "error:" prefix in the payload tells it
            // apart from success.
            SendUnityMessage("OnSDKLogout","error:" + msg);
        }
    };

    private final OnAppExitCallBack appExitCallBack = new OnAppExitCallBack() {
        @Override
        public void GameExit() {
            Log.d("kxd", "GameExit");
            // The positive button only closes the dialog; the negative one finishes the activity
            // and ends the process.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("退出游戏");
            builder.setMessage("确认现在退出游戏吗？");
            builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
            builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            builder.setCancelable(true);
            builder.show();
        }

        // The channel's own exit path only logs and shows no dialog.
        @Override
        public void ChannelSDKExit() {
            Log.d(MainActivity.this.getPackageName(), "ChannelSDKExit");
        }
    };

    /**
     * Payment results are only logged and are not sent to the game.
     */
    private final OnPayCallBack payCallBack = new OnPayCallBack() {
        @Override
        public void onPaySuccess(String orderId) {
            Log.d(MainActivity.this.getPackageName(), "onPaySuccess , msg = " + orderId);
        }

        @Override
        public void onPayFailed(String error, String msg, String ext) {
            Log.d(MainActivity.this.getPackageName(), "onPayFailed, error = " + error + ", errorMsg = " + msg);
        }
    };

    /**
     * Role and server fields cached by reportCreateRole and reportEnterGame; roleLevel is also
     * updated by reportRoleLevelup.
     */
    private String prePayInfo = null;
    private long roleCreateTime = 0L;
    private int roleId = 0;
    private int roleLevel = 0;
    private String roleName = null;
    /**
     * Holds the int server id read as unsigned, so it is a long.
     */
    private long serverId = 0L;
    private String serverName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The SDK gets the activity before init; the init outcome arrives later on initCallBack.
        JuHeSdk.getInstance().onCreate(this);
        JuHeSdk.getInstance().doJuHeInit(this, this.initCallBack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Like the other lifecycle overrides below, calls the base method first and then the
        // same-named JuHeSdk method.
        super.onNewIntent(intent);
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JuHeSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JuHeSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JuHeSdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JuHeSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuHeSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuHeSdk.getInstance().onStop(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JuHeSdk.getInstance().onBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps the default handler from seeing this key, so
        // back goes through the SDK exit flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JuHeSdk.getInstance().doJuHeAppExit(this.appExitCallBack);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public final int getAppId()
    {
        // The 0 passed here is the fallback used by the BaseActivity helper.
        return tryGetApplicationMetaDataIntValue("appId", 0);
    }

    public final int getChannelId()
    {
        return tryGetApplicationMetaDataIntValue("channelId", 0);
    }

    public final String getChannelName()
    {
        String str = tryGetApplicationMetaDataStringValue("channelName");
        // With no channelName entry, the channel id is used as text, so channel id 7 gives "7".
        return str == null ? String.valueOf(getChannelId()) : str;
    }

    public void doLogin()
    {
        JuHeSdk.getInstance().doJuHeLogin(this.loginCallBack);
    }

    /**
     * Always 1, so the caller always takes the SDK login path.
     */
    public int isUseSDKLogin() {
        return 1;
    }

    public void doLogout()
    {
        JuHeSdk.getInstance().doJuHeLogout(this.logoutCallBack);
    }

    public String getUserName()
    {
        if (this.accountInfo != null) {
            return this.accountInfo.getJuhe_username();
        }
        return null;
    }

      public void pay(String productId, String productName, long productPrice, String cpOrderId, String roleId, String productDesc)
        {
        Log.d(getPackageName(),"pay:" + this.roleName+",level"+this.roleLevel);
        // Example: productId "gem60" and roleId "42" give extra "gem60#42".
        String extra = productId + "#" + roleId;
        JuHePayInfo info = new JuHePayInfo();
          info.setProductName(productName);
        info.setProductId(productId);
          // The SDK order id is the current time in milliseconds, and the description repeats
          // productName; the cpOrderId and productDesc parameters are not read.
          info.setCpOrderId(String.valueOf(System.currentTimeMillis()));
          info.setProductDesc(productName);
        info.setProductPrice(String.valueOf(productPrice));
          info.setProductNumber("1");
          info.setExtra(extra);

          // Role and server values come from the cached fields, not from the roleId parameter,
          // which only goes into extra.
          info.setRoleId(String.valueOf(this.roleId));
          info.setRoleName(this.roleName);
          info.setRoleLevel(String.valueOf(this.roleLevel));
          info.setServerId(String.valueOf(this.serverId));
          info.setServerName(this.serverName);
                    Log.d(getPackageName(),"pay:" + this.roleName+",level"+this.roleLevel);
          JuHeSdk.getInstance().doJuHePay(info, this.payCallBack);
        }

    /**
     * Accepts the event and sends nothing.
     */
    public void reportBI(String name, String data) {}
    public void reportCreateRole(long roleCreateTime, int roleId, int roleLv, String roleName, int serverId, String serverName) {
        Log.d(getPackageName(),"reportCreateRole");
        this.roleCreateTime = roleCreateTime;
        this.roleId = roleId;
        this.roleLevel = roleLv;
        this.roleName = roleName;
        // Masking reads the int as unsigned: -1 becomes 4294967295 instead of staying negative.
        this.serverId = serverId & 0xFFFFFFFFL;
        this.serverName = serverName;
        JuHeGameData data = new JuHeGameData();
        data.setRoleCreateTime(String.valueOf(roleCreateTime));
        data.setRoleId(String.valueOf(roleId));
        data.setRoleLevel(String.valueOf(roleLv));
        data.setRoleName(roleName);
        data.setServerId(String.valueOf(this.serverId));
        data.setServerName(serverName);
        // reportEnterGame below builds the same data and differs only in the JUHE_DATA_ROLE_LOGIN
        // type.
        JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);
    }
    public void reportEnterGame(long roleCreateTime, int roleId, int roleLv, String roleName, int serverId, String serverName) {
        Log.d(getPackageName(),"reportEnterGame");
        this.roleCreateTime = roleCreateTime;
        this.roleId = roleId;
        this.roleLevel = roleLv;
        this.roleName = roleName;
        this.serverId = serverId & 0xFFFFFFFFL;
        this.serverName=serverName;
        JuHeGameData data = new JuHeGameData();
        data.setRoleCreateTime(String.valueOf(roleCreateTime));
        data.setRoleId(String.valueOf(roleId));
        data.setRoleLevel(String.valueOf(roleLv));
        data.setRoleName(roleName);
        data.setServerId(String.valueOf(this.serverId));
        data.setServerName(serverName);
        JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
    }
    public void reportRoleLevelup(int roleLv) {
        Log.d(getPackageName(),"reportRoleLevelUp");
        // Only the level changes; the other values are reused from the last create or enter
        // report.
        this.roleLevel=roleLv;
        JuHeGameData data = new JuHeGameData();
        data.setRoleCreateTime(String.valueOf(this.roleCreateTime));
        data.setRoleId(String.valueOf(this.roleId));
        data.setRoleLevel(String.valueOf(this.roleLevel));
        data.setRoleName(this.roleName);
        data.setServerId(String.valueOf(this.serverId));
        data.setServerName(this.serverName);
        JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
    }

    public void showCustomerServiceSystem(boolean show) {
        Log.e("弹窗测试0","ss");
        // true shows the SDK floating window and false hides it.
        if (show)
        {
            JuHeSdk.getInstance().doJuHeShowFloat();
        }
        else
        {
            JuHeSdk.getInstance().doJuHeHideFloat();
        }
    }

   public String getEngineCodeUpdateFilePath()
    {
        // Example: files directory "/data/x" with platform 'b' gives "/data/x/b"; the char stays
        // 'a' if InitNativeDirectory never changed it.
        return SoHelper.GetAddSoSearchPath(getApplication()).getAbsolutePath()+"/"+SoHelper.platformTypeChar;
    }

    public void onGameUpdateFinished()
    {}

    public boolean restartApp()
    {
        try
        {
            // Schedules the app's own launch intent on an RTC alarm 3000 ms from now, then exits
            // the process so the alarm starts it again.
            Intent intent=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            PendingIntent pi=PendingIntent.getActivity(getApplicationContext(),0,intent,PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC,System.currentTimeMillis()+3000,pi);
            System.exit(0);
            return true;
        }
        catch (Exception e)
        {
            // Only an exception thrown before exit is logged here, giving false.
            Log.e(getPackageName(),e.toString());
        }
        return false;
    }
}
