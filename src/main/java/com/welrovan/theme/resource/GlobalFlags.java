/*
 * Two global static switches, one for themes and one for DIY themes, each false until set.
 */
package com.welrovan.theme.resource;

public class GlobalFlags {

    /** 当前是否使用主题的开关 */
    public static class ThemeFlags{
        public static boolean enabled;
    }
    
    /** 当前是否使用diy主题的开关 */
    public static class DiyFlags{
        public static boolean enabled;
    }
}
