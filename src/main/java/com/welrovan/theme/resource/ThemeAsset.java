/*
 * Plain holder for a theme asset's name, path and type strings; the no-argument constructor leaves
 * all three null until the setters fill them.
 */
package com.welrovan.theme.resource;

public class ThemeAsset {

    private String name;

    private String path;

    private String type;

    public ThemeAsset() {
    }

    /**
     * Stores the three values as given, with no null checks.
     */
    public ThemeAsset(String name, String path, String type) {
        super();
        this.name = name;
        this.path = path;
        this.type = type;

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
