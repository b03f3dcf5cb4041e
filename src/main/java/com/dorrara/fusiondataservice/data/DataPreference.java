/*
 * Parses the config.json resource on the classpath into a ConfigModel with Gson, reading the
 * resource again on every call instead of caching it.
 */
package com.dorrara.fusiondataservice.data;

import com.dorrara.fusiondataservice.model.ConfigModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DataPreference {

    /**
     * 读取随应用发布的配置 config.json
     */
    public static ConfigModel readConfig() {
        return new Gson().fromJson(new InputStreamReader(
                DataPreference.class.getResourceAsStream("/config.json"), StandardCharsets.UTF_8), ConfigModel.class);
    }
}
