/*
 * Gson fills appDomain from config.json, and it becomes the home page URL.
 */
package com.dorrara.fusiondataservice.model;

public class ConfigModel {

    private String appDomain;

    public String getAppDomain() {
        return appDomain;
    }
}
