// Stand-in for ShareSDK's platform: no social app is reached; share() logs the title, text, URL and image it was given.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    /**
     * The listener is dropped, so no completion or error callback ever fires, unlike ShareSDK,
     * which reports the share outcome to it.
     */
    public void setPlatformActionListener(PlatformActionListener listener) {
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + ": title=" + params.title + ", text=" + params.text + ", url=" + params.url
                + ", imageUrl=" + params.imageUrl + ", imagePath=" + params.imagePath);
    }

    public static class ShareParams {

        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
