/*
 * Hosts a web page, adds a share menu item and share dialogs, and launches login and phone-binding
 * screens for a result. initView installs a WebViewClient whose isLoading flag is set in
 * onPageStarted and cleared in onPageFinished. While a page loads, link handling goes to
 * BridgeWebViewClient. Afterwards, non-web schemes go to a matching external app, and
 * portal.example links with a numeric open_type_id and an open_type_val open an in-app screen.
 * Other web links open a new web screen when the host context is a FusionMainActivity.
 * onPageStarted injects the hideAd function from getClearAdDivJs, and onPageFinished calls it one
 * second later.
 */
package com.dorrara.fusion.yl.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dorrara.fusion.yl.R;
import com.dorrara.fusion.yl.activity.BindPhoneActivity;
import com.dorrara.fusion.yl.activity.LoginActivity;
import com.dorrara.fusion.yl.dialog.ShareDialog;
import com.dorrara.fusion.yl.utils.ShareUtils;
import com.dorrara.fusionviewservice.activity.FusionMainActivity;
import com.dorrara.fusionviewservice.fragment.FusionWebFragment;
import com.dorrara.fusionviewservice.model.OtherParamModel;
import com.dorrara.fusionviewservice.model.WebLiveShareModel;
import com.dorrara.fusionviewservice.model.WebShareModel;
import com.dorrara.fusionviewservice.type.OpenTypeTool;
import com.dorrara.kbbaselib.util.DisplayUtil;
import com.dorrara.kbbaselib.util.StringUtil;
import com.dorrara.kbviewlib.jsbridge.BridgeWebViewClient;

public class WebFragment extends FusionWebFragment {

    /**
     * Packs the page address into the argument bundle under the key htmlUrl, so it is kept with
     * the fragment's arguments across re-creation.
     */
    public static WebFragment newInstance(String htmlUrl) {
        WebFragment webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("htmlUrl", htmlUrl);
        webFragment.setArguments(args);
        return webFragment;
    }

    /**
     * Passes an open type code and its value instead of a direct address, under the keys openType
     * and openValue.
     */
    public static WebFragment newInstance(int openType, String openValue) {
        WebFragment webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putInt("openType", openType);
        args.putString("openValue", openValue);
        webFragment.setArguments(args);
        return webFragment;
    }

    /**
     * Same as the two-argument variant, plus an OtherParamModel stored as a Parcelable under
     * otherParams.
     */
    public static WebFragment newInstance(int openType, String openValue, OtherParamModel otherParamModel) {
        WebFragment webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putInt("openType", openType);
        args.putString("openValue", openValue);
        args.putParcelable("otherParams", otherParamModel);
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    public void createOptionsMenu(Menu menu) {
        // Adds a single share action with an icon that is always shown in the action bar rather
        // than in the overflow menu.
        menu.add(R.string.share).setIcon(R.drawable.icon_share_gray).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void openShareDialog() {
        super.openShareDialog();

        // Nothing is shown when originHtmlUrl is empty. The screenshot path stays empty when the
        // fragment has no activity.
        if (!StringUtil.isEmpty(originHtmlUrl)) {
            String screenShotPath = "";
            if (getActivity() != null) {
                screenShotPath = DisplayUtil.screenshot(getActivity());
            }

            Log.e("Share", "screenShotPath is " + screenShotPath);

            // The screenshot path goes in the image slot. ShareUtils.share later treats a path
            // starting with http as a remote image and any other non-empty value as a local file.
            ShareDialog.newInstance(originHtmlUrl, ShareUtils.SHARE_TYPE_WEB, mTitle, "", screenShotPath)
                    .show(this.getChildFragmentManager(), "share");
        }
    }

    @Override
    public void openWebShareDialog(WebShareModel webShareModel) {
        super.openWebShareDialog(webShareModel);
        // Shares the address, title, description and image that the page supplied in the model. A
        // null model only runs the parent handling.
        if (webShareModel != null) {
            ShareDialog.newInstance(webShareModel.getUrl(), ShareUtils.SHARE_TYPE_WEB, webShareModel.getTitle(), webShareModel.getDesc(), webShareModel.getImage())
                    .show(this.getChildFragmentManager(), "web_share");
        }
    }

    @Override
    public void openLiveShareDialog(WebLiveShareModel shareModel) {
        super.openLiveShareDialog(shareModel);
        if (shareModel != null) {
            // Unlike openWebShareDialog, the link is always the fragment's own originHtmlUrl, and
            // the model only supplies the title, description and cover image.
            ShareDialog.newInstance(originHtmlUrl, ShareUtils.SHARE_TYPE_WEB, shareModel.getTitle(), shareModel.getDescription(), shareModel.getCover())
                    .show(this.getChildFragmentManager(), "web_share");
        }
    }

    @Override
    public void startBindPhoneActivity() {
        // Uses request code 88; a result handler must compare against the same value.
        startActivityForResult(new Intent(getBaseContext(), BindPhoneActivity.class), 88);
    }

    @Override
    public void startLoginActivity() {
        // Uses request code 51; a result handler must compare against the same value.
        startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 51);
    }

    @Override
    public void initView() {
        super.initView();
        // Setting a new client replaces whatever client super.initView left on the WebView, so all
        // link routing for this fragment goes through this object.
        mBind.webView.setWebViewClient(new BridgeWebViewClient(mBind.webView) {
            // True from onPageStarted until onPageFinished. While it is set, both
            // shouldOverrideUrlLoading overloads skip the routing below and return the bridge
            // client's decision.
            boolean isLoading = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoading = true;
                // Injects only the definition of hideAd; nothing is hidden until onPageFinished
                // calls the function.
                view.loadUrl(getClearAdDivJs());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Request-based overload; it repeats the routing of the String overload below, so
                // a change to one must be made in both.
                if (isLoading) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                if (request.getUrl() == null) {
                    // Returning false lets the WebView load the request itself.
                    return false;
                }
                // Stores the clicked address in the shared htmlUrl field before routing, so the
                // fragment sees the last overridden link.
                htmlUrl = request.getUrl().toString();
                Log.e("Web", "override htmlUrl is " + htmlUrl);
                // Non-http(s) schemes, such as tel: or an app scheme, are offered to browsable
                // activities. The component and selector are cleared so only normal intent
                // matching applies. If no activity matches, control falls through to the bridge
                // client.
                if (!htmlUrl.startsWith("http:") && !htmlUrl.startsWith("https:")) {
                    PackageManager packageManager = getBaseContext().getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlUrl));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                        startActivity(intent);
                        return true;
                    }
                } else {
                    // 对链接中的单独处理实现打开APP内页的功能
                    if (request.getUrl().getHost().equals("portal.example")) {
                        Uri uri = Uri.parse(request.getUrl().toString().replaceAll("#", ""));
                        String open_type_id = uri.getQueryParameter("open_type_id");
                        String open_type_val = uri.getQueryParameter("open_type_val");

                        // If either parameter is missing, the link is handled as an ordinary web
                        // link below.
                        if (!TextUtils.isEmpty(open_type_id) && !TextUtils.isEmpty(open_type_val)) {
                            // 根据Id 和 val来启动对应的指定的Activity
                            try {
                                startOpenActivity(getBaseContext(), Integer.parseInt(open_type_id), open_type_val);
                                // Returning true stops the WebView from also loading the link.
                                return true;
                            } catch (NumberFormatException e) {
                                // open_type_id 不是数字时按普通链接处理
                            }
                        }
                    }

                    // Only a FusionMainActivity host opens web links as a new web screen; in any
                    // other host the link goes to the bridge client.
                    if (getBaseContext() instanceof FusionMainActivity) {
                        // 重写点击事件，使得Webview 可以展示H5的内嵌链接
                        OpenTypeTool.startWebActivity(htmlUrl);
                        return true;
                    }

                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // String-based overload, which older platform versions call instead of the
                // request-based one.
                if (isLoading) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Here the host is read from the unmodified URL, while the open_type parameters
                // come from uriWithOut with # removed.
                Uri uri = Uri.parse(url);
                htmlUrl = url;
                if (!htmlUrl.startsWith("http:") && !htmlUrl.startsWith("https:")) {
                    PackageManager packageManager = getBaseContext().getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlUrl));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                        startActivity(intent);
                        return true;
                    }
                } else {
                    // 对链接中的单独处理实现打开APP内页的功能
                    if (uri.getHost().equals("portal.example")) {
                        Uri uriWithOut = Uri.parse(url.replaceAll("#", ""));
                        String open_type_id = uriWithOut.getQueryParameter("open_type_id");
                        String open_type_val = uriWithOut.getQueryParameter("open_type_val");

                        if (!TextUtils.isEmpty(open_type_id) && !TextUtils.isEmpty(open_type_val)) {
                            // 根据Id 和 val来启动对应的指定的Activity
                            try {
                                startOpenActivity(getBaseContext(), Integer.parseInt(open_type_id), open_type_val);
                                return true;
                            } catch (NumberFormatException e) {
                                // open_type_id 不是数字时按普通链接处理
                            }
                        }
                    }
                    if (getBaseContext() instanceof FusionMainActivity) {
                        // 重写点击事件，使得Webview 可以展示H5的内嵌链接
                        OpenTypeTool.startWebActivity(htmlUrl);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the flag turns link routing back on for clicks made after the page has
                // finished.
                isLoading = false;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        view.evaluateJavascript("javascript:hideAd()",

                                new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String value) {
                                        Log.e("js 调用", value);
                                    }
                                });
                    }
                };
                // Runs the hideAd call 1000 ms later on the WebView's thread; the returned value
                // is only logged.
                view.postDelayed(r, 1000);
            }
        });
    }

    /**
     * 清除固定广告Div以及轮播图Div
     *
     * @return 返回的方法字符串
     */
    public String getClearAdDivJs() {
        // Class names for getElementsByClassName. A value containing a space, such as banner-bg
        // partnews, matches only elements that carry both classes.
        String[] adDiv = new String[]{"link-app", "banner-bg partnews"};
        String addHideFun = "javascript:function hideAd() { ";
        // Each pass appends a block with its own variable (adDiv0, adDiv1), so the blocks do not
        // clash; every matched element gets display none.
        for (int i = 0; i < adDiv.length; i++) {
            addHideFun += " var adDiv" + i + "= document.getElementsByClassName('" + adDiv[i] + "');" +
                    "if(adDiv" + i + " != null){ var x; for (x = 0; x < adDiv" + i + ".length; x++) {adDiv" + i + "[x].style.display='none';}}";


        }
        // The function ends by returning a fixed string, which the evaluateJavascript callback in
        // onPageFinished receives JSON-encoded and logs.
        addHideFun += " return '成功';}";
        return addHideFun;
    }

    /**
     * @return 获取html字符串
     */
    public String getHtml() {
        // The javascript: URL only defines getHtml, which returns the inner HTML of the first html
        // element; loading it does not call the function.
        return "javascript:function getHtml(){return document.getElementsByTagName('html')[0].innerHTML; }";
    }

}
