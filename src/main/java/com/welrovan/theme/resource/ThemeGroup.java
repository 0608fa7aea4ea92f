package com.welrovan.theme.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of theme assets. items is null only if a null list is passed to the three-argument
 * constructor or to setItems.
 */
public class ThemeGroup {

    private String groupName;

    private String groupId;

    public List<ThemeAsset> items;

    /**
     * @return the items
     */
    public List<ThemeAsset> getItems() {
        return items;
    }

    public ThemeGroup() {
        // Starts empty, so getItems is non-null until the list is replaced.
        items = new ArrayList<ThemeAsset>();
    }

    public ThemeGroup(String groupName, String groupId, List<ThemeAsset> items) {
        super();
        this.groupName = groupName;
        this.groupId = groupId;
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.items = items;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId
     *            the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName
     *            the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    /**
     * @param items
     *            the items to set
     */
    public void setItems(List<ThemeAsset> items) {
        this.items = items;
    }
}
