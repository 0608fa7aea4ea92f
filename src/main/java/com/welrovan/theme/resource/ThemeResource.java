/*
 * Resource item whose theme path is rootPath + "/theme/" + themeName; for example, "/data/t" and
 * "blue" give "/data/t/theme/blue", and a null themeName yields null.
 */
package com.welrovan.theme.resource;

public class ThemeResource extends ResourceItem {
    public String rootPath;

    public String themeName;

    public ThemeResource(String rootPath, String key, String themeName) {
        super();
        this.rootPath = rootPath;
        this.key = key;
        this.themeName = themeName;
    }

    public String getThemePath() {
        String path = null;
        if (themeName != null) {
            path = rootPath + "/theme/" + themeName;
        }
        return path;
    }
}
