/*
 * Holds string keys and small integer flags shared by the theme code, grouped into nested
 * interfaces by area: launcher theme resources, weather images, menu actions, list modes, quick
 * switches and wallpaper settings. Fields declared in an interface are implicitly public, static
 * and final, so every constant is reachable as ThemeConstants.Group.NAME. Some names repeat across
 * groups with the same values, so callers tell them apart by the interface prefix.
 */
package com.telbenex.launcher.theme.base;

public class ThemeConstants {
    public static final String PACKAGE_NAME_KEY = "PACKAGE_NAME";
    public static final String NO_ICON_GROUP_KEY = "NO_ICON_GROUP";
    /**
     * This key is a different string from WallpaperKeys.USING_ONLINE_WALLPAPER, so the two name
     * distinct entries even though both mention online wallpaper.
     */
    public static final String ONLINE_WALLPAPER_KEY = "IS_USING_ONLINE_WALLPAPER";

    /**
     * ModeFlags holds 1 and 2; StateFlags below reuses MODE_1 and MODE_2 with the same values and
     * adds MODE_0 for 0.
     */
    public interface ModeFlags {
        static final int MODE_1 = 1;
        static final int MODE_2 = 2;
    }

    public interface StateFlags {
        static final int MODE_0 = 0;
        static final int MODE_1 = 1;
        static final int MODE_2 = 2;
    }

    /**
     * Mostly lower-case resource-style names; THEME_VERSION_KEY alone uses the upper-case style of
     * the top-level keys.
     */
    public interface LauncherThemeKeys {
        static final String SINGLE_BG = "single_bg";
        static final String FOLDER_BG = "folder_bg";
        static final String WALLPAPER = "wallpaper";
        static final String CHANGEWP_BG = "changewp_bg";
        static final String CHANGEWP_ARROW = "changewp_arrow";
        static final String CHANGEWP_COLOR = "changewp_color";
        static final String ICONBG = "iconbg";
        static final String ICONBG_LIST = "iconbg_list";
        static final String ICONMASK = "iconmask";
        static final String ICONHIGHLIGHT = "iconhighlight";
        static final String FOLDER = "folder";
        static final String FOLDER_MIDDLE = "folder_middle";
        static final String FOLDER_SECONDTOP = "folder_secondtop";
        static final String WEATHER = "weather";
        static final String SHORTCUTBAR = "shortcutbar";
        static final String PAGEINDICATOR = "pageindicator";
        static final String MENU = "menu";
        static final String THEME_VERSION_KEY = "CMLAUNCHER_THEME_VERSION";
        static final String FOLDER_PADDING = "folder_padding";
        static final String FOLDER_OFFSETY = "folder_offsety";
        static final String ICON_CROP_PADDING = "icon_crop_padding";
        static final String CLEAN_SCALE = "clean_scale";
        static final String CLEAN_BG = "clean_bg";
    }

    /**
     * All but BACKGROUND and JUFENG end in _upgrade, and several come in day and _night pairs.
     */
    public interface WeatherThemeKeys {
        static final String QING_UPGRADE = "qing_upgrade";
        static final String QING_NIGHT_UPGRADE = "qing_night_upgrade";
        static final String WU_UPGRADE = "wu_upgrade";
        static final String WU_NIGHT_UPGRADE = "wu_night_upgrade";
        static final String XUE_UPGRADE = "xue_upgrade";
        static final String YUJIAXUE_UPGRADE = "yujiaxue_upgrade";
        static final String LEIYU_UPGRADE = "leiyu_upgrade";
        static final String FENG_UPGRADE = "feng_upgrade";
        static final String YIN_UPGRADE = "yin_upgrade";
        static final String YU_UPGRADE = "yu_upgrade";
        static final String DUOYUN_UPGRADE = "duoyun_upgrade";
        static final String DUOYUN_NIGHT_UPGRADE = "duoyun_night_upgrade";
        static final String BACKGROUND = "background";
        static final String JUFENG = "jufeng";
    }

    /**
     * One key per menu action; the values are plain lower-case strings matching the constant
     * names.
     */
    public interface MenuActionKeys {
        static final String ADD_WIDGET = "add_widget";
        static final String NEW_FOLDER = "new_folder";
        static final String SET_WALLPAPER = "set_wallpaper";
        static final String SCORE = "score";
        static final String FEEDBACK = "feedback";
        static final String DESKTOP_SETTING = "desktop_setting";
        static final String SYS_SETTING = "sys_setting";
    }

    /**
     * DEFAULT and CURRENT each have an _inverse partner, and ADD has white, black and inverse
     * variants.
     */
    public interface ListModeKeys {
        static final String DEFAULT = "default";
        static final String CURRENT = "current";
        static final String ADD = "add";
        static final String ADD_WHITE = "add_white";
        static final String ADD_BLACK = "add_black";
        static final String ADD_INVERSE = "add_inverse";
        static final String CURRENT_INVERSE = "current_inverse";
        static final String DEFAULT_INVERSE = "default_inverse";
    }

    /**
     * ALL sits beside the single switches TORCH, WIFI and DATA, and MORE also appears as a key.
     */
    public interface QuickSwitchKeys {
        static final String TORCH = "torch";
        static final String WIFI = "wifi";
        static final String DATA = "data";
        static final String MORE = "more";
        static final String ALL = "all";
    }

    /**
     * DIY_CONFIG contains a dot, while the other two use camel case, unlike the upper-case keys at
     * the top of the class.
     */
    public interface WallpaperKeys {
        static final String DIY_CONFIG = "diy.config";
        static final String USING_ONLINE_WALLPAPER = "isUsingOnLineWallpaper";
        static final String LOCAL_DIY = "isLocalDiy";
    }
}
