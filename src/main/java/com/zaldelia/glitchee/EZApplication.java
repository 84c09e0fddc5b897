/*
 * Sets up the application at process start by installing multidex support and starting Crashlytics
 * crash reporting through Fabric.
 */
package com.zaldelia.glitchee;

import android.support.multidex.MultiDexApplication;

public class EZApplication extends MultiDexApplication
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        android.support.multidex.MultiDex.install( this );
        io.fabric.sdk.android.Fabric.with( this, new com.crashlytics.android.Crashlytics() );
    }
}
