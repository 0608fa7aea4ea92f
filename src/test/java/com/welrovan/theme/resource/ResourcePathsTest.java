/*
 * Checks how resource references map to paths: "@raw/" gives res/raw/<name>.png and no drawable
 * path, "@drawable/" gives res/drawable-xhdpi/<name>.png and no raw path, and a theme path joins
 * the root, "theme" and the name, or is null when there is no name.
 */
package com.welrovan.theme.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResourcePathsTest {

    @Test
    public void drawableResourcePaths() {
        assertEquals("res/raw/bg.png", new DrawableResource("bg", "@raw/bg").getRawPath());
        assertEquals("res/drawable-xhdpi/icon.png", new DrawableResource("icon", "@drawable/icon").getDrawablePath());
        assertNull(new DrawableResource("icon", "@drawable/icon").getRawPath());
        assertNull(new DrawableResource("bg", "@raw/bg").getDrawablePath());
    }

    @Test
    public void themeResourcePath() {
        assertEquals("/sdcard/x/theme/blue", new ThemeResource("/sdcard/x", "key", "blue").getThemePath());
        assertNull(new ThemeResource("/sdcard/x", "key", null).getThemePath());
    }
}
