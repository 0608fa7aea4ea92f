package com.welrovan.theme.resource;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable description of a theme: a name, a description, image and path lists, a
 * last-modified long and an enabled flag, each with a getter and setter. Fields start as null, 0
 * and false. The list getters return the stored list itself, so changes made through it show in
 * the info, and serialization works only if those lists are serializable.
 */
public class ThemeInfo implements Serializable {
    private String name;
    private String description;
    private List<String> images;
    private List<String> paths;
    private long lastModified;
    private boolean enabled = false;
    

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
