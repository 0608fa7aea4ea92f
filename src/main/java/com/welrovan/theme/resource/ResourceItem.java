/*
 * Base record of a string key, an int kind and an int id.
 */
package com.welrovan.theme.resource;

public class ResourceItem {
    public String key;

    public int kind;

    public int id;

    public ResourceItem() {
    }

    public ResourceItem(String key, int id) {
        super();
        this.key = key;
        this.id = id;
    }
}
