/*
 * Shows a web page whose URL comes in through the launching Intent, inside a ScrollView, with an
 * action bar that has an Up button. A custom WebViewClient sends every navigation through
 * handleUrlLoading, which turns mailto: links into an email instead of a page load. When each page
 * finishes loading, the scroll position is reset and the action bar shows either the page title or
 * the logo. Back and Up walk the WebView history or return to the start URL before the activity
 * closes.
 */
package org.dordevan.femm.view;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys: the URL to load, whether to keep the logo title, and an optional
     * Serializable AnalyticsEvent.
     */
    public static final String WEBVIEW_ACTIVITY_URL = "org.dordevan.femm.view.WebViewActivity.WEBVIEW_ACTIVITY_URL";
    public static final String WEBVIEW_SHOW_LOGO_TITLE = "org.dordevan.femm.view.WebViewActivity.WEBVIEW_SHOW_LOGO_TITLE";
    public static final String ANALYTICS_EVENT =  "org.dordevan.femm.view.WebViewActivity.ANALYTICS_EVENT";

    private ScrollView scrollView;
    private boolean showLogoTitle;
    private AnalyticsEvent analyticsEvent;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        String urlString = intent.getStringExtra(WEBVIEW_ACTIVITY_URL);
        // Defaults to false, so unless the caller asks for it the action bar starts with an empty
        // title and later shows the page title.
        showLogoTitle = intent.getBooleanExtra(WEBVIEW_SHOW_LOGO_TITLE, false);
        analyticsEvent = (AnalyticsEvent)intent.getSerializableExtra(ANALYTICS_EVENT);

        webview = findViewById(R.id.terms_web_view);

        scrollView = findViewById(R.id.webview_scroll_view);

        initWebView(urlString);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (!showLogoTitle) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(false);
                getSupportActionBar().setTitle("");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking happens on every resume, not only on first creation, and only when the caller
        // supplied an event.
        if( analyticsEvent != null ) {
            track(analyticsEvent, null);
        }
    }

    protected void initWebView(String urlString) {
        webview.setWebViewClient(new CustomWebViewClient());

        webview.loadUrl(urlString);
    }

    /**
     * Returning true tells the WebView the link was handled here and must not be loaded. For
     * mailto: links, the recipient parsed from the URL is passed to sendEmail with an empty second
     * argument, and the current page is reloaded. Any other URL returns false and loads normally.
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        if(url.startsWith("mailto:")) {
            sendEmail(MailTo.parse(url).getTo(),"");
            view.reload();

            return true;
        }

        return false;
    }

    /**
     * Both overloads route to the same handler, so the request-based and the older String-based
     * callbacks behave alike.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The WebView sits inside an outer ScrollView, so without this reset a new page would
            // open at the previous page's scroll offset.
            scrollView.scrollTo(0, 0);

            showPageTitle(view);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and only closes the activity when
        // there is nothing left to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                String urlString = getIntent().getStringExtra(WEBVIEW_ACTIVITY_URL);
                // Up reloads the starting URL when another page is showing and finishes only when
                // the start page is already shown. After following one link, the first Up returns
                // to the start page and a second Up closes.
                if (webview == null || webview.getUrl() == null || !webview.getUrl().equals(urlString)) {
                    webview.loadUrl(urlString);
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPageTitle(WebView view) {

        // Left untouched when the caller asked for the logo title.
        if (!showLogoTitle) {
            if (getSupportActionBar() != null) {
                // If we have a title set up display it, else display logo image
                if (TextUtils.isEmpty(view.getTitle())) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayUseLogoEnabled(true);
                } else {
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    getSupportActionBar().setDisplayUseLogoEnabled(false);
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        }
    }
}
