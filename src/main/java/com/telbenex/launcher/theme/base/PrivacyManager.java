package com.telbenex.launcher.theme.base;

import com.telbenex.base.theme.ThemeKeys;
import com.telbenex.launcher.theme.base.stats.StatsReporter;

/**
 * The user's consent to data collection, kept through SettingUtils under getKey().
 */
public class PrivacyManager {

    private static final String KEY = "privacy_agreed";

    public static String getKey() {
        return KEY;
    }

    /**
     * Asks for the collected data to stop being used; the consent itself is cleared by the caller.
     */
    public void revoke() {
        StatsReporter.report(true, ThemeKeys.BEAUTIFY_PRIVACY_REQUEST);
    }
}
