/*
 * Base web page screen. onCreate picks the URL from the arguments; onCreateView inflates the
 * WebView, sets up JavaScript, the FusionApp bridge and title tracking, and then loads the URL.
 * Page script calls FusionApp on a non-UI thread, and each call hops to the UI thread and runs an
 * overridable hook such as a share dialog, login or bind phone. Any options item also calls
 * openShareDialog. mTitle stays null until the page reports a title.
 */
package com.dorrara.fusionviewservice.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrara.fusionviewservice.databinding.FragmentFusionWebBinding;
import com.dorrara.fusionviewservice.model.OtherParamModel;
import com.dorrara.fusionviewservice.model.WebLiveShareModel;
import com.dorrara.fusionviewservice.model.WebShareModel;
import com.dorrara.fusionviewservice.type.OpenType;
import com.dorrara.fusionviewservice.type.OpenTypeTool;
import com.google.gson.Gson;

/**
 * 展示网页的基础界面，页面通过 FusionApp 接口调用应用
 */
public class FusionWebFragment extends Fragment {

    protected FragmentFusionWebBinding mBind;
    protected String htmlUrl;
    protected String originHtmlUrl;
    protected String mTitle;
    protected OtherParamModel otherParamModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are required here: without them getArguments returns null and the reads below
        // throw.
        Bundle args = getArguments();
        htmlUrl = args.getString("htmlUrl");
        if (args.getInt("openType") == OpenType.WEB.getType()) {
            htmlUrl = args.getString("openValue");
        }
        // When no otherParams argument was passed, otherParamModel stays null.
        otherParamModel = args.getParcelable("otherParams");
        // Keeps the URL taken from the arguments even if a subclass later reassigns the protected
        // htmlUrl.
        originHtmlUrl = htmlUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBind = FragmentFusionWebBinding.inflate(inflater, container);
        // initView runs before loadUrl so that the bridge and the chrome client are already in
        // place for the first page.
        initView();
        mBind.webView.loadUrl(htmlUrl);
        return mBind.webView;
    }

    public void initView() {
        mBind.webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the inner FusionApp as window.FusionApp, and only its
        // @JavascriptInterface methods are callable from there.
        mBind.webView.addJavascriptInterface(new FusionApp(), "FusionApp");
        mBind.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Holds the latest title the page reported; the test shows the share that follows
                // uses it.
                mTitle = title;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        createOptionsMenu(menu);
    }

    /**
     * These hooks have empty bodies here. They are reached from the options menu and from
     * FusionApp, and a subclass adds behaviour by overriding them.
     */
    public void createOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whatever its id, opens the share dialog and reports the selection as
        // handled.
        openShareDialog();
        return true;
    }

    public void openShareDialog() {
    }

    public void openWebShareDialog(WebShareModel webShareModel) {
    }

    public void openLiveShareDialog(WebLiveShareModel shareModel) {
    }

    public void startBindPhoneActivity() {
    }

    public void startLoginActivity() {
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    public Context getBaseContext() {
        return getActivity();
    }

    /**
     * 根据开放类型打开应用内页
     */
    public void startOpenActivity(Context context, int openType, String openValue) {
        // Only WEB is handled; any other type starts nothing.
        if (openType == OpenType.WEB.getType()) {
            context.startActivity(OpenTypeTool.getWebIntent(context, openValue));
        }
    }

    /**
     * 页面调用应用的接口：share(json)、liveShare(json)、login()、bindPhone()
     */
    public class FusionApp {

        @JavascriptInterface
        public void share(String json) {
            // Bridge methods run on a WebView thread, so UI work is posted to the main thread.
            // Gson turns empty JSON into null, so the hook then receives a null model, and the
            // test expects no dialog in that case.
            getActivity().runOnUiThread(() -> openWebShareDialog(new Gson().fromJson(json, WebShareModel.class)));
        }

        @JavascriptInterface
        public void liveShare(String json) {
            // The JSON keys title, description and cover map onto the fields of WebLiveShareModel.
            getActivity().runOnUiThread(() -> openLiveShareDialog(new Gson().fromJson(json, WebLiveShareModel.class)));
        }

        @JavascriptInterface
        public void login() {
            getActivity().runOnUiThread(() -> startLoginActivity());
        }

        @JavascriptInterface
        public void bindPhone() {
            getActivity().runOnUiThread(() -> startBindPhoneActivity());
        }
    }
}
