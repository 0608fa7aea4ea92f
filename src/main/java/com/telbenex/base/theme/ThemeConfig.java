/*
 * Compile-time constants: a default theme name and six boolean feature switches, four true and two
 * false. Readers get the values inlined, so changes need their callers rebuilt.
 */
package com.telbenex.base.theme;

public class ThemeConfig {
    public static final String DEFAULT_THEME = "themedefault";
    public static final boolean FEATURE_1 = true;
    public static final boolean FEATURE_2 = false;
    public static final boolean FEATURE_3 = true;
    public static final boolean FEATURE_4 = false;
    public static final boolean FEATURE_5 = true;
    public static final boolean FEATURE_6 = true;

}
