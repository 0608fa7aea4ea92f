/*
 * Turns a stored reference such as "@raw/..." or "@drawable/..." into a PNG path under res/. Each
 * getter returns null when the reference is null or lacks its marker.
 */
package com.welrovan.theme.resource;

public class DrawableResource extends ResourceItem {

    public String resourceName;

    public DrawableResource(String key, String path) {
        super();
        this.key = key;
        this.resourceName = path;
    }

    public String getRawPath() {
        String filePath = null;
        if (resourceName != null
                && resourceName.indexOf("@raw/") != -1) {

            // "@raw/logo" loses only its leading character, giving "res/raw/logo.png".
            filePath = "res/" + resourceName.substring(1) + ".png";
        }
        return filePath;
    }

    public String getDrawablePath() {
        String filePath = null;
        if (resourceName != null && resourceName.indexOf("@drawable/") != -1) {
            // "@drawable/icon" gives "res/drawable-xhdpi/icon.png".
            filePath = "res/drawable-xhdpi/" + resourceName.substring("@drawable/".length()) + ".png";
        }
        return filePath;
    }

}
