/*
 * Robolectric tests that launch FusionMainActivity and drive its WebFragment through the
 * WebViewClient, the options menu and the FusionApp bridge. They check which URL loads, which
 * activity starts and what reaches ShareSDK. A started activity is read from the activity's shadow
 * or the application's shadow, depending on which context the code used to start it. Shares are
 * read from the last ShareSDK log line after clicking the first row of the dialog.
 */
package com.dorrara.fusionviewservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrara.fusion.yl.activity.BindPhoneActivity;
import com.dorrara.fusion.yl.activity.LoginActivity;
import com.dorrara.fusion.yl.fragment.WebFragment;
import com.dorrara.fusionviewservice.fragment.FusionWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FusionMainActivityTest {

    /**
     * These four fields are set afresh by launch before every test.
     */
    private FusionMainActivity activity;
    private WebFragment fragment;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void launch() {
        // setup runs the lifecycle through resume, so the fragment transaction committed in
        // onCreate has run and the fragment's view exists.
        activity = Robolectric.buildActivity(FusionMainActivity.class).setup().get();
        fragment = (WebFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The fragment's view is the WebView itself, because the binding inflates a WebView as the
        // root.
        webView = (WebView) fragment.getView();
        // The tests call this client's callbacks directly instead of loading real pages.
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Launches a second web screen from a captured intent to find out which URL that intent makes
     * it load.
     */
    private static WebView webViewOf(Intent intent) {
        FusionWebActivity web = Robolectric.buildActivity(FusionWebActivity.class, intent).setup().get();
        return (WebView) web.getFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /**
     * A dynamic proxy that answers every WebResourceRequest method with the Uri, so only getUrl
     * may be called on it.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    private String shareThroughDialog(String tag) {
        // Dialogs are shown through an asynchronous commit, and executing the pending transactions
        // makes the tagged fragment findable.
        fragment.getChildFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        // Row 0 is Wechat, which is why the expected log lines start with "Wechat:".
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void launchLoadsConfiguredHomePage() {
        // The expected URL is the appDomain from config.json.
        assertEquals("https://portal.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherSchemeOpensTheAppThatTakesItElseFallsThrough() {
        // Through the String overload, a tel: link is not taken over and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once an app resolves the VIEW plus BROWSABLE intent, the request overload hands the tel:
        // link to it and reports the load as handled.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086")).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void portalOpenTypeLinkOpensWebScreenWithItsPage() {
        // open_type_id=1 is WEB, so open_type_val is the page the new screen must load.
        String link = "https://portal.example/#/page?open_type_id=1&open_type_val=https://portal.example/a.html";
        assertTrue(client.shouldOverrideUrlLoading(webView, request(link)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://portal.example/a.html", shadowOf(webViewOf(intent)).getLastLoadedUrl());

        // A non-numeric id is still taken over by both overloads, and the screen started through
        // the application context carries the whole link as openValue.
        String bad = link.replace("open_type_id=1", "open_type_id=x");
        assertTrue(client.shouldOverrideUrlLoading(webView, request(bad)));
        assertTrue(client.shouldOverrideUrlLoading(webView, bad));
        assertEquals(bad, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("openValue"));
    }

    @Test
    public void httpLinkOpensInNewWebScreenWhereLinksLoadInPlace() {
        // A plain http link opens a new web screen through the application context, and that
        // screen loads the link unchanged, query included.
        String link = "https://portal.example/b.html?open_type_id=1";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebView inScreen = webViewOf(intent);
        assertEquals(link, shadowOf(inScreen).getLastLoadedUrl());

        // Inside the new screen, other links are not taken over and nothing is started.
        assertFalse(shadowOf(inScreen).getWebViewClient().shouldOverrideUrlLoading(inScreen, request("https://other.example/")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void whilePageLoadsLinksGoToWebViewThenAdsAreHidden() {
        // onPageStarted loads the ad-clearing script as a javascript URL, and while the page
        // loads, links fall through to the WebView.
        client.onPageStarted(webView, "https://portal.example/", null);
        assertEquals(fragment.getClearAdDivJs(), shadowOf(webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://other.example/"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        client.onPageFinished(webView, "https://portal.example/");
        // hideAd is evaluated after a delay following onPageFinished, so idling the main looper
        // for one second runs it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("javascript:hideAd()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void shareItemSharesPageWithScreenshot() {
        // A title fed through the chrome client becomes mTitle, which the share then uses.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "要闻");
        // The first options item opens the dialog tagged "share".
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().getItem(0));
        // The share carries the page title as title, 我在看 plus the title as text, the home URL, and
        // the screenshot path in cacheDir.
        assertEquals("Wechat: title=要闻, text=我在看要闻, url=https://portal.example/, imageUrl=null, imagePath="
                + activity.getCacheDir() + "/screenshot.png", shareThroughDialog("share"));
    }

    /**
     * Returns the bridge object the fragment registered under the name FusionApp, so tests can
     * call it as page script would.
     */
    private FusionWebFragment.FusionApp page() {
        return (FusionWebFragment.FusionApp) shadowOf(webView).getJavascriptInterface("FusionApp");
    }

    @Test
    public void pageSharesWhatItPasses() {
        // Empty JSON parses to null, and no web_share dialog appears.
        page().share("");
        fragment.getChildFragmentManager().executePendingTransactions();
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("web_share"));

        page().share("{\"url\":\"https://portal.example/c.html\",\"title\":\"标题\",\"desc\":\"摘要\",\"image\":\"https://portal.example/c.png\"}");
        assertEquals("Wechat: title=标题, text=摘要, url=https://portal.example/c.html, imageUrl=https://portal.example/c.png, imagePath=null",
                shareThroughDialog("web_share"));
    }

    @Test
    public void pageSharesLiveWithPageUrl() {
        // The live JSON has no url key, so the current page URL is shared and the cover is sent as
        // imagePath.
        page().liveShare("{\"title\":\"直播\",\"description\":\"介绍\",\"cover\":\"/sdcard/cover.png\"}");
        assertEquals("Wechat: title=直播, text=介绍, url=https://portal.example/, imageUrl=null, imagePath=/sdcard/cover.png",
                shareThroughDialog("web_share"));
    }

    /**
     * Pops the next startActivityForResult and checks both its target class and its request code.
     */
    private void assertStartedForResult(Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void pageStartsLogin() {
        page().login();
        // Login is expected to use request code 51, and bind phone below uses 88.
        assertStartedForResult(LoginActivity.class, 51);
    }

    @Test
    public void pageStartsBindPhone() {
        page().bindPhone();
        assertStartedForResult(BindPhoneActivity.class, 88);
    }
}
