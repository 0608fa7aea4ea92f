/*
 * Collects string constants in groups: event names mostly prefixed beautify_, parameter key names,
 * short flag and timing keys, and numeric step codes kept as strings. The class has no behavior
 * and every member is a compile-time constant, so classes that read them get the values inlined
 * and must be rebuilt when one changes. Because the values are compared as strings, their exact
 * text and case matter more than the constant names.
 */
package com.telbenex.base.theme;

public class ThemeKeys {

    public static final String BEAUTIFY_REFERRER = "beautify_referrer";

    public static final String BEAUTIFY_THEME_SOURCE = "beautify_theme_source";
    public static final String BEAUTIFY_THEME_OPEN = "beautify_theme_open";
    /**
     * The value mixes upper and lower case and carries an adSDK segment, so a case-sensitive
     * comparison must use this exact text; the load, show and return constants below follow the
     * same pattern.
     */
    public static final String BEAUTIFY_THEME_CLICK = "beautify_theme_adSDK_clickAD";
    public static final String BEAUTIFY_THEME_DETAIL = "beautify_theme_detail";
    public static final String BEAUTIFY_THEME_AD_LOAD = "beautify_theme_adSDK_LoadAD";
    public static final String BEAUTIFY_THEME_SET = "beautify_theme_set";
    public static final String BEAUTIFY_THEME_AD_SHOW = "beautify_theme_adSDK_showAD";
    public static final String BEAUTIFY_THEME_BACK_CLICK = "beautify_theme_back_click";
    public static final String BEAUTIFY_THEME_AD_RETURN = "beautify_theme_adSDK_ReturnAD";
    public static final String BEAUTIFY_THEME_SHOW_RESULT = "beautify_theme_showresult";
    public static final String BEAUTIFY_THEME_RESULT_LINE = "beautify_theme_result_line";
    public static final String BEAUTIFY_THEME_RESULT = "beautify_theme_result";
    /**
     * These two values have neither the beautify_ prefix nor an underscore.
     */
    public static final String RETENTION_SHOW = "retentionshow";
    public static final String RETENTION_CLICK = "retentionclick";
    public static final String BEAUTIFY_PRIVACY = "beautify_privacy";
    public static final String BEAUTIFY_PRIVACY_REQUEST = "beautify_privacyrequest";


    /**
     * Uses a themeapk segment instead of the beautify_theme_ prefix that the constants above
     * share.
     */
    public static final String BEAUTIFY_THEMEAPK_RESULT_POPUPS = "beautify_themeapk_result_popups";
    public static final String THEME_ID_KEY = "themeid";
    public static final String STATUS_KEY = "status";
    public static final String RESULT_KEY = "result";
    public static final String CLASS_KEY = "class";
    public static final String SHOW_LINE = "showline";
    public static final String VALUE_KEY = "value";

    public static final String CLICK_KEY = "click";
    public static final String ACTION_KEY = "action";
    public static final String SOURCE_KEY = "source";
    public static final String PLACE_KEY = "place";
    public static final String URL_KEY = "url";
    public static final String CONTEXT_KEY = "context";
    public static final String CODE_KEY = "code";
    /**
     * Holds the same text as VALUE_KEY, so the two names are interchangeable and produce identical
     * keys.
     */
    public static final String VALUE_ALT_KEY = "value";


    public static final String CLICK_TIME = "clktime";
    public static final String IS_CLICK = "isclick";
    public static final String IS_SHOW = "isshow";
    public static final String INLET = "inlet";
    public static final String LOAD_TIME = "loadtime";
    public static final String IN_TIME = "intime";
    public static final String WINDOW_SHOW = "windowshow";
    public static final String CM_INSTALLED = "cminstalled";
    public static final String CML_INSTALLED = "cmlinstalled";
    public static final String LOCKER_INSTALLED = "lockerinstalled";
    public static final String HD_INSTALLED = "hdinstalled";
    public static final String SHOW_CASE = "showcase";
    public static final String BIG_THEME = "bigtheme";
    public static final String FIRST_CLICK = "firstclick";
    public static final String SECOND_CLICK = "secondclick";
    public static final String SHOW_RESULT = "showresult";

    /**
     * Step codes are strings, not ints, so they compare with equals and sort lexically: "10"
     * orders before "2".
     */
    public static final String STEP_0 = "0";
    public static final String STEP_1 = "1";
    public static final String STEP_2 = "2";
    public static final String STEP_3 = "3";
    public static final String STEP_4 = "4";
    public static final String STEP_5 = "5";
    public static final String STEP_6 = "6";
    public static final String STEP_7 = "7";
    public static final String STEP_8 = "8";
    public static final String STEP_9 = "9";

    public static final String STEP_10 = "10";
    public static final String STEP_11 = "11";

    public static final String STEP_12 = "12";
    public static final String STEP_13 = "13";

    public static final String STEP_14 = "14";
    public static final String STEP_15 = "15";
    public static final String STEP_16 = "16";
    public static final String STEP_17 = "17";
    public static final String STEP_18 = "18";

    /**
     * The numbering jumps from 18 to 22 here and from 32 to 40 below, so code that walks these
     * values must not assume a contiguous range.
     */
    public static final String STEP_22 = "22";
    public static final String STEP_23 = "23";
    public static final String STEP_24 = "24";

    public static final String STEP_25 = "25";
    public static final String STEP_26 = "26";

    public static final String STEP_27 = "27";
    public static final String STEP_28 = "28";
    public static final String STEP_29 = "29";
    public static final String STEP_30 = "30";
    public static final String STEP_31 = "31";
    public static final String STEP_32 = "32";

    public static final String STEP_40 = "40";
}
