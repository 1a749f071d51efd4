package com.tencent.smtt.sdk;

/** Stand-in for the web view SDK's chrome client: overridable page callbacks, empty by default. */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
