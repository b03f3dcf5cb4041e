/*
 * Gson target for a news item, whose title, desc, images and newsThumb feed ShareUtils.share. Keys
 * missing from the JSON leave their getters returning null.
 */
package com.dorrara.fusiondataservice.model;

import java.util.List;

public class NewsModel {

    private String title;
    private String desc;
    private List<String> images;
    private String newsThumb;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImages() {
        return images;
    }

    public String getNewsThumb() {
        return newsThumb;
    }
}
