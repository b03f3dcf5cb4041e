/*
 * Builds share links and sends shares through ShareSDK. The URL templates are built once from the
 * configured app domain when the class loads, and getShareUrl fills a template with an item id
 * chosen by share type. share assembles webpage ShareParams, picks a remote or local image, shares
 * on the named platform, and passes the link's last query value to onShareStats. The NewsModel
 * overload chooses an image and delegates to the general share.
 */
package com.dorrara.fusion.yl.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dorrara.fusiondataservice.data.DataPreference;
import com.dorrara.fusiondataservice.model.NewsModel;
import com.dorrara.fusionviewservice.type.OpenType;
import com.dorrara.kbbaselib.util.StringUtil;

import java.util.Properties;

public class ShareUtils {

    /**
     * Share type codes used by getShareUrl. SHARE_TYPE_WEB has no template there and falls to the
     * default.
     */
    public static final int SHARE_TYPE_NEWS_DETAIL = 0;
    public static final int SHARE_TYPE_IMAGES = 1;
    public static final int SHARE_TYPE_POST_DETAIL = 2;
    public static final int SHARE_TYPE_NEWS_LIST = 3;
    public static final int SHARE_TYPE_VIDEO = 4;
    public static final int SHARE_TYPE_WEB = 5;
    public static final int SHARE_TYPE_SPECIAL_NEWS = 9;
    public static final int SHARE_TYPE_POST_ANSWER_LIST = 10;
    public static final int SHARE_TYPE_POST_ANSWER = 11;

    /**
     * Read once during class initialisation, so a later change to the configured domain does not
     * reach these templates; a null domain makes the class fail to initialise.
     */
    public static String BASE_SHARE_URL = DataPreference.readConfig().getAppDomain();
    public static String NEWS_DETAIL_URL = (BASE_SHARE_URL.endsWith("/")) ? BASE_SHARE_URL + "art-%d.html" : BASE_SHARE_URL + "/art-%d.html";
    public static String VIDEO_URL = BASE_SHARE_URL + "#/detailvideo?news_id=%d";
    public static String IMAGES_URL = (BASE_SHARE_URL.endsWith("/")) ? BASE_SHARE_URL + "art-%d.html" : BASE_SHARE_URL + "/art-%d.html";
    public static String POST_DETAIL_URL = BASE_SHARE_URL + "#/detailthread?t_id=%d";
    public static String NEWS_LIST_URL = BASE_SHARE_URL + "#/listindex?cat_id=%d";
    public static String SPECIAL_NEWS_URL = BASE_SHARE_URL + "#/listindex?spe_id=%d";
    public static String POST_ANSWER_URL = BASE_SHARE_URL + "#/detailthread?t_id=%d";
    public static String POST_ANSWER_LIST_URL = BASE_SHARE_URL + "#/question?t_id=%d";

    /**
     * 获取对应分享类型的分享Url
     *
     * @param shareType 分享的类型
     * @param itemId    id
     * @return 分享的url
     */
    public static String getShareUrl(int shareType, long itemId) {
        String url;
        // Every template takes one %d filled with the long itemId. For example, SHARE_TYPE_VIDEO
        // with 42 gives the domain followed by #/detailvideo?news_id=42, and any unlisted type
        // uses the article template.
        switch (shareType) {
            case SHARE_TYPE_IMAGES:
                url = String.format(IMAGES_URL, itemId);
                break;
            case SHARE_TYPE_NEWS_DETAIL:
                url = String.format(NEWS_DETAIL_URL, itemId);
                break;
            case SHARE_TYPE_POST_DETAIL:
                url = String.format(POST_DETAIL_URL, itemId);
                break;
            case SHARE_TYPE_NEWS_LIST:
                url = String.format(NEWS_LIST_URL, itemId);
                break;
            case SHARE_TYPE_VIDEO:
                url = String.format(VIDEO_URL, itemId);
                break;
            case SHARE_TYPE_SPECIAL_NEWS:
                url = String.format(SPECIAL_NEWS_URL, itemId);
                break;
            case SHARE_TYPE_POST_ANSWER:
                // POST_ANSWER_URL uses the same pattern as POST_DETAIL_URL, so both types produce
                // the same link.
                url = String.format(POST_ANSWER_URL, itemId);
                break;
            case SHARE_TYPE_POST_ANSWER_LIST:
                url = String.format(POST_ANSWER_LIST_URL, itemId);
                break;
            default:
                url = String.format(NEWS_DETAIL_URL, itemId);
                break;
        }
        return url;
    }

    /**
     * 分享
     *
     * @param title       标题
     * @param text        内容
     * @param imageUrl    网络图片
     * @param imagePath   本地图片
     * @param platformId  平台id
     * @param shareUrl    分享链接
     * @param mPlatformActionListener 回调
     */
    public static void share(String title, String text, String imageUrl, String imagePath, String platformId, String shareUrl, PlatformActionListener mPlatformActionListener) {
        Platform.ShareParams sharingParams = new Platform.ShareParams();
        // Always shares as a webpage, with shareUrl set as both the title link and the content
        // link.
        sharingParams.setShareType(Platform.SHARE_WEBPAGE);
        sharingParams.setTitle(title);
        if (!TextUtils.isEmpty(text)) {
            sharingParams.setText(text);
        } else {
            // An empty text falls back to the fixed prefix 我在看 followed by the title.
            sharingParams.setText("我在看" + title);
        }

        // Without imagePath, the network imageUrl is used. An imagePath starting with http is also
        // treated as a network image, and any other path is a local file such as the screenshot
        // from WebFragment.openShareDialog.
        if (TextUtils.isEmpty(imagePath)) {
            sharingParams.setImageUrl(imageUrl);
        } else if(imagePath.startsWith("http")){
            sharingParams.setImageUrl(imagePath);
        }else{
            sharingParams.setImagePath(imagePath);
        }

        sharingParams.setTitleUrl(shareUrl);
        sharingParams.setUrl(shareUrl);
        Platform platform = ShareSDK.getPlatform(platformId);
        // The listener is attached before share, so it receives this share's callbacks.
        platform.setPlatformActionListener(mPlatformActionListener);
        platform.share(sharingParams);

        // The stats id is whatever follows the last =: a link ending in #/detailthread?t_id=17
        // gives 17, while an article link ending in art-5.html gives an empty id. The open type
        // reported is always WEB.
        int index = shareUrl.lastIndexOf("=");
        String id = "";
        if (index > -1) {
            id = shareUrl.substring(index + 1);
        }
        onShareStats(platformId, String.valueOf(OpenType.WEB.getType()), id);
    }

    /**
     * 分享文章
     *
     * @param newsModel               新闻数据
     * @param platformId              平台ID
     * @param shareUrl                分享链接
     * @param mPlatformActionListener 回调
     */
    public static void share(NewsModel newsModel, String platformId, String shareUrl, PlatformActionListener mPlatformActionListener) {
        String title = newsModel.getTitle();
        String content = newsModel.getDesc();
        String imageUrl = "";
        // Image preference: the first entry of getImages, then the thumbnail when that is empty.
        // No local path is passed on.
        if (newsModel.getImages() != null && newsModel.getImages().size() > 0) {
            imageUrl = newsModel.getImages().get(0);
        }
        if (StringUtil.isEmpty(imageUrl) && !StringUtil.isEmpty(newsModel.getNewsThumb())) {
            imageUrl = newsModel.getNewsThumb();
        }
        share(title, content, imageUrl, "", platformId, shareUrl, mPlatformActionListener);
    }


    /**
     * 分享统计
     *
     * @param share_type 分享平台
     * @param open_type  开放类型
     * @param open_id    开放的id
     */
    public static void onShareStats(String share_type, String open_type, String open_id) {
        Properties pr = new Properties();
        pr.setProperty("open_type", open_type);
        pr.setProperty("id", open_id);
        pr.setProperty("platform", share_type);
    }
}
