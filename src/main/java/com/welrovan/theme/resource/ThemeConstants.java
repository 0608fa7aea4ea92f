/*
 * String and integer keys grouped by area: top-level flag names, a base package name, and nested
 * interfaces for theme assets, balloon parts, level and result codes, weather backgrounds, menu
 * actions, wallpaper colours, quick settings, clock widget parts, textures and models, and DIY
 * settings. Interface fields are implicitly public static final, so each group acts as a namespace
 * read as ThemeConstants.Group.NAME. Values are compared as plain strings or ints, so the same
 * value in two groups cannot be told apart once stored.
 */
package com.welrovan.theme.resource;

public class ThemeConstants {
    /**
     * Each of these top-level keys has a value equal to its own constant name.
     */
    public static final String FROM_DIY_THEME = "FROM_DIY_THEME";
    public static final String DONOT_SHOW_LAUNCHER = "DONOT_SHOW_LAUNCHER";
    public static final String EXIT_AFTER_APPLY_THEME = "EXIT_AFTER_APPLY_THEME";
    public static final String NO_ICON_GROUP = "NO_ICON_GROUP";
    public static final String IS_USING_ONLINE_WALLPAPER = "IS_USING_ONLINE_WALLPAPER";

    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    /**
     * A dotted package-style name, unlike the key constants around it.
     */
    public static final String THEME_BASE_PACKAGE="com.telbenex.launcher.theme.base";

    /**
     * Keys naming theme asset entries; values are mostly lower-case snake_case, and callers must
     * match them exactly.
     */
    public interface ThemeAssetKeys {
        public static final String WALLPAPER = "wallpaper";
        public static final String ICONBG = "iconbg";
        public static final String ICONBG_LIST = "iconbg_list";
        public static final String ICONMASK = "iconmask";
        public static final String ICONHIGHLIGHT = "iconhighlight";
        public static final String FOLDER_BG = "folder_bg";
        public static final String FOLDER_PADDING = "folder_padding";
        public static final String FOLDER_SECONDTOP = "folder_secondtop";
        public static final String FOLDER_OFFSETY = "folder_offsety";
        public static final String FOLDER_MIDDLE = "folder_middle";
        public static final String FOLDER = "folder";
        public static final String WEATHER = "weather";
        /**
         * Unlike its neighbours, this value is upper case and has the same text as the constant
         * name.
         */
        public static final String CMLAUNCHER_THEME_VERSION = "CMLAUNCHER_THEME_VERSION";
        public static final String SEARCH = "search";
        public static final String MENU = "menu";
        public static final String PAGEINDICATOR = "pageindicator";
        public static final String ALERT_WIDGET_WEATHER = "alert_widget_weather";
        public static final String WIDGETSKIN = "widgetskin";
        public static final String SOUNDS = "sounds";
        public static final String ICON_CROP_PADDING = "icon_crop_padding";
        public static final String SCREEN_EFFECT = "screen_effect";
        /**
         * Here the values differ in order and case from the names: SOUNDS_3D is "3DSounds" and
         * MODEL_3D is "3d_model".
         */
        public static final String SOUNDS_3D = "3DSounds";
        public static final String MODEL_3D = "3d_model";
        public static final String LIVE_IMAGES = "live_images";

        /**
         * The change-wallpaper keys share the changewp_ prefix, with SINGLE_BG beside them.
         */
        public static final String CHANGEWP_BG = "changewp_bg";
        public static final String CHANGEWP_ARROW = "changewp_arrow";
        public static final String CHANGEWP_COLOR = "changewp_color";
        public static final String SINGLE_BG = "single_bg";

        public static final String SHORTCUTBAR = "shortcutbar";
        public static final String CLEAN_SCALE = "clean_scale";
        public static final String CLEAN_BG = "clean_bg";

        public static final String OVERLAY_COLOR_NEW = "overlay_color_new";
        /**
         * Its value is distinct from WALLPAPER's "wallpaper", so the two keys never collide.
         */
        public static final String SINGLE_WALLPAPER = "single_wallpaper";
        public static final String TEXTURE_CHARTLET_NEW = "texture_chartlet_new";
    }

    /**
     * BACKGROUND here has the same value, "background", as WeatherBgKeys.BACKGROUND, so a stored
     * string alone cannot tell the two apart.
     */
    public interface BalloonKeys {
        public static final String BACKGROUND = "background";
        public static final String BUTTON = "button";
        public static final String BALLOON_BACKGROUND = "balloon_background";
    }

    /**
     * Plain integers 1 to 5. LevelCodes.CODE_1 equals ResultCodes.CODE_1, so ints from the two
     * groups compare equal.
     */
    public interface LevelCodes {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
    }

    /**
     * Values 0 to 2, overlapping LevelCodes from 1 upward.
     */
    public interface ResultCodes {
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
    }

    /**
     * Most values end in _upgrade, with _night_upgrade for night variants; JUFENG and BACKGROUND
     * break that pattern.
     */
    public interface WeatherBgKeys {
        public static final String QING_UPGRADE = "qing_upgrade";
        public static final String QING_NIGHT_UPGRADE = "qing_night_upgrade";
        public static final String DUOYUN_UPGRADE = "duoyun_upgrade";
        public static final String YIN_UPGRADE = "yin_upgrade";
        public static final String YU_UPGRADE = "yu_upgrade";
        public static final String FENG_UPGRADE = "feng_upgrade";
        public static final String LEIYU_UPGRADE = "leiyu_upgrade";
        public static final String XUE_UPGRADE = "xue_upgrade";
        public static final String WU_UPGRADE = "wu_upgrade";
        public static final String DUOYUN_NIGHT_UPGRADE = "duoyun_night_upgrade";
        public static final String WU_NIGHT_UPGRADE = "wu_night_upgrade";
        public static final String JUFENG = "jufeng";

        public static final String BACKGROUND = "background";
        public static final String YUJIAXUE_UPGRADE = "yujiaxue_upgrade";
    };

    /**
     * Values are lower-case snake_case forms of the constant names.
     */
    public interface MenuActionKeys {
        public static final String SET_WALLPAPER = "set_wallpaper";
        public static final String ADD_WIDGET = "add_widget";
        public static final String NEW_FOLDER = "new_folder";
        public static final String DESKTOP_SETTING = "desktop_setting";
        public static final String SYS_SETTING = "sys_setting";
        public static final String FEEDBACK = "feedback";
        public static final String SCORE = "score";
    };

    /**
     * Each base key (current, default, add) comes with an _inverse variant, and add also has
     * _black and _white forms.
     */
    public interface WallpaperColorKeys {
        public static final String CURRENT = "current";
        public static final String DEFAULT = "default";
        public static final String DEFAULT_INVERSE = "default_inverse";
        public static final String CURRENT_INVERSE = "current_inverse";
        public static final String ADD_INVERSE = "add_inverse";
        public static final String ADD_BLACK = "add_black";
        public static final String ADD_WHITE = "add_white";
        public static final String ADD = "add";
    };
    /**
     * ALL ("all") sits beside the individual wifi, data, more and torch keys.
     */
    public interface QuickSettingKeys {
        public static final String ALL = "all";
        public static final String WIFI = "wifi";
        public static final String DATA = "data";
        public static final String MORE = "more";
        public static final String TORCH = "torch";
    };

    /**
     * Every value carries the alert_clock_widget_ prefix, with three numbered water entries, 0 to
     * 2.
     */
    public interface ClockWidgetKeys {
        public static final String SHIP = "alert_clock_widget_ship";
        public static final String LIGHTHOUSE_NIGHT = "alert_clock_widget_lighthouse_night";
        public static final String LIGHTHOUSE_DAY = "alert_clock_widget_lighthouse_day";
        public static final String WATER_0 = "alert_clock_widget_water_0";
        public static final String WATER_1 = "alert_clock_widget_water_1";
        public static final String WATER_2 = "alert_clock_widget_water_2";
    };

    /**
     * Besides the texture keys ending in _texture, the last three entries start with model_, so
     * this group holds model names too.
     */
    public interface TextureKeys{
        public static final String OUTER_BALL_TEXTURE = "outer_ball_texture";
        public static final String EARTH_TEXTURE = "earth_texture";
        public static final String LIGHT_BG_TEXTURE = "light_bg_texture";
        public static final String WALL_TEXTURE = "wall_texture";
        public static final String DOCK_TEXTURE = "dock_texture";
        public static final String DOCK_BOTTOM_TEXTURE = "dock_bottom_texture";
        public static final String LIGHT_RAY_TEXTURE = "light_ray_texture";
        public static final String LIGHT_TAIL_TEXTURE = "light_tail_texture";
        public static final String INNER_TEXTURE = "inner_texture";
        
        public static final String MODEL_DOCK = "model_dock";
        public static final String MODEL_WALL = "model_wall";
        public static final String MODEL_LIGHT_RAY = "model_light_ray";
    }
    
    /**
     * Values use mixed styles: camelCase flags and "diy.config", which contains a dot.
     * IS_USING_ONLINE_WALLPAPER_KEY's value differs from the top-level IS_USING_ONLINE_WALLPAPER
     * value, so the two keys are not interchangeable.
     */
    public interface DiyKeys{
        public static final String IS_LOCAL_DIY = "isLocalDiy";
        public static final String DIY_CONFIG = "diy.config";
        public static final String IS_USING_ONLINE_WALLPAPER_KEY = "isUsingOnLineWallpaper";

    }
}
