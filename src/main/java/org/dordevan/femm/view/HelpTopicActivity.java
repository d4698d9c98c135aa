package org.dordevan.femm.view;

/**
 * Shows the help topics page. It reads the same WEBVIEW_ACTIVITY_URL extra as WebViewActivity and
 * behaves the same.
 */
public class HelpTopicActivity extends WebViewActivity {
}
