/*
 * Initialises SettingUtils at process start, before any activity or view reads or writes settings.
 */
package com.telbenex.launcher.theme;

import android.app.Application;

import com.telbenex.base.util.SettingUtils;

public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingUtils.init(this);
    }
}
