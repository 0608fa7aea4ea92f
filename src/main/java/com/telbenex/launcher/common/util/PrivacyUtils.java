package com.telbenex.launcher.common.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telbenex.base.util.SettingUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Where the user is, for the privacy rules: the SIM's country, else the locale's.
 */
public class PrivacyUtils {

    private static final Set<String> EUROPEAN_UNION = new HashSet<String>(Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie",
            "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se"));

    private static final String CHINA_MAINLAND = "cn";

    /**
     * The setting that holds the theme server's address; it defaults to the replacement server on
     * this machine (stubs/themeserver).
     */
    public static final String BASE_URL_KEY = "theme_server_url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * The lower-case ISO country code.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code.toLowerCase(Locale.US);
    }

    public static boolean isEuropeanUnion(String countryCode) {
        return countryCode != null && EUROPEAN_UNION.contains(countryCode.toLowerCase(Locale.US));
    }

    public static boolean isEuropeanUnion(Context context) {
        return isEuropeanUnion(getCountryCode(context));
    }

    public static boolean isChinaMainland(Context context) {
        return CHINA_MAINLAND.equals(getCountryCode(context));
    }

    /**
     * Keeps the install campaign: cn is the source, cn2 the partner ids.
     */
    public static void saveCampaign(Context context, String cn, String cn2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cn", cn).putString("cn2", cn2).apply();
    }

    /**
     * The theme server's address, ending with '/'.
     */
    public static String getBaseUrl() {
        return SettingUtils.getString(BASE_URL_KEY, DEFAULT_BASE_URL);
    }
}
