package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the web view SDK's request description: the URL and whether it is the main page. */
public class WebResourceRequest {

    private final String url;
    private final boolean forMainFrame;

    public WebResourceRequest(String url, boolean forMainFrame) {
        this.url = url;
        this.forMainFrame = forMainFrame;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }
}
