/*
 * A WebViewClient whose constructor ignores its WebView argument. With no overrides,
 * WebViewClient's defaults leave links to the WebView.
 */
package com.dorrara.kbviewlib.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页的 WebViewClient，未重写的链接由 WebView 自己加载
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(WebView webView) {
    }
}
