/*
 * Holds an int icon and a share title; the empty constructor and setters let the fields be filled
 * in after creation.
 */
package com.dorrara.fusion.yl.model;

public class ShareModel {

    private int icon;
    private String shareTitle;

    public ShareModel() {
    }

    public ShareModel(int icon, String shareTitle) {
        this.icon = icon;
        this.shareTitle = shareTitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
