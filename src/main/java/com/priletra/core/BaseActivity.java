package com.priletra.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The engine's activity with the native library path set up first, messages to the game, and the
 * application's meta-data.
 */
public class BaseActivity extends UnityPlayerActivity
{
    /** The game object whose scripts receive the SDK's messages. */
    public static final String UNITY_RECEIVER = "SDKManager";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Before the engine starts, so it loads its code from the files directory.
        SoHelper.InitNativeLibrary(getApplication());
        SoHelper.TryCopyBuildInCode(getApplication());
        super.onCreate(savedInstanceState);
    }

    public void SendUnityMessage(String method, String message)
    {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, message);
    }

    public int tryGetApplicationMetaDataIntValue(String name, int defaultValue)
    {
        Bundle metaData = getApplicationMetaData();
        return metaData == null ? defaultValue : metaData.getInt(name, defaultValue);
    }

    /** Null when absent; a number in the manifest comes back as its text. */
    public String tryGetApplicationMetaDataStringValue(String name)
    {
        Bundle metaData = getApplicationMetaData();
        Object value = metaData == null ? null : metaData.get(name);
        return value == null ? null : String.valueOf(value);
    }

    private Bundle getApplicationMetaData()
    {
        try
        {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
}
