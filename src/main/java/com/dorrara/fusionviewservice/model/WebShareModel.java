/*
 * Gson target for the page's share JSON, with the keys url, title, desc and image. Keys absent
 * from the JSON leave their getters returning null.
 */
package com.dorrara.fusionviewservice.model;

public class WebShareModel {

    private String url;
    private String title;
    private String desc;
    private String image;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
