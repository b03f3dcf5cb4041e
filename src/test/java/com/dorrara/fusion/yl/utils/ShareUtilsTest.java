/*
 * Checks ShareUtils against the configured domain: getShareUrl for share types 0 to 11 with id 7,
 * and the news share. Each share is read back from the last "ShareSDK" log line written by
 * Platform.share.
 */
package com.dorrara.fusion.yl.utils;

import static org.junit.Assert.assertEquals;

import com.dorrara.fusiondataservice.model.NewsModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void shareUrlOfEachTypeIsOnConfiguredDomain() {
        String[] urls = {"art-7.html", "art-7.html", "#/detailthread?t_id=7", "#/listindex?cat_id=7", "#/detailvideo?news_id=7",
                "art-7.html", "art-7.html", "art-7.html", "art-7.html", "#/listindex?spe_id=7", "#/question?t_id=7", "#/detailthread?t_id=7"};
        for (int type = 0; type < urls.length; type++) {
            assertEquals("https://portal.example/" + urls[type], ShareUtils.getShareUrl(type, 7));
        }
    }

    /**
     * Parses the JSON into a NewsModel, shares it to QQ and returns the newest ShareSDK log
     * message, so each call reads back its own share.
     */
    private static String shareNews(String json) {
        ShareUtils.share(new Gson().fromJson(json, NewsModel.class), "QQ", "https://portal.example/art-7.html", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void newsSharesFirstImageElseThumbAndTitleWhenNoDesc() {
        // When images are present, the first image becomes imageUrl and desc becomes the text.
        assertEquals("QQ: title=新闻, text=摘要, url=https://portal.example/art-7.html, imageUrl=https://portal.example/1.png, imagePath=null",
                shareNews("{\"title\":\"新闻\",\"desc\":\"摘要\",\"images\":[\"https://portal.example/1.png\",\"https://portal.example/2.png\"],"
                        + "\"newsThumb\":\"https://portal.example/t.png\"}"));
        // With no desc and an empty images list, the text becomes 我在看 plus the title, and imageUrl
        // falls back to newsThumb.
        assertEquals("QQ: title=新闻, text=我在看新闻, url=https://portal.example/art-7.html, imageUrl=https://portal.example/t.png, imagePath=null",
                shareNews("{\"title\":\"新闻\",\"images\":[],\"newsThumb\":\"https://portal.example/t.png\"}"));
    }
}
