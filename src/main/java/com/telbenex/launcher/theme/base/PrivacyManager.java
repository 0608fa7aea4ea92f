package com.telbenex.launcher.theme.base;

/**
 * The user's consent to data collection, kept through SettingUtils under getKey().
 */
public class PrivacyManager {

    private static final String KEY = "privacy_agreed";

    public static String getKey() {
        return KEY;
    }
}
