/*
 * Application subclass whose onCreate only calls the base implementation.
 */
package com.priletra.sdk_wanneng;

import android.app.Application;

public class CQ3DSDKApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
