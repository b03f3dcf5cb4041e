/*
 * Gson target for liveShare JSON with the keys title, description and cover; the test passes a
 * local file path as cover.
 */
package com.dorrara.fusionviewservice.model;

public class WebLiveShareModel {

    private String title;
    private String description;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }
}
