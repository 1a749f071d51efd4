package com.weltetia.common.entity;

import android.graphics.Bitmap;

/** Stand-in for the host's share content: titles, texts, the shared link, where the share came from and its picture. */
public class ShareInfo {

    private final String title;
    private final String summary;
    private final String wxContent;
    private final String url;
    private final String normalText;
    private final String eventFrom;
    private final String iconUrl;
    private final Bitmap shareLogo;

    public ShareInfo(String title, String summary, String wxContent, String url, String normalText,
                     String eventFrom, String iconUrl, Bitmap shareLogo) {
        this.title = title;
        this.summary = summary;
        this.wxContent = wxContent;
        this.url = url;
        this.normalText = normalText;
        this.eventFrom = eventFrom;
        this.iconUrl = iconUrl;
        this.shareLogo = shareLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    /** The full text for plain-text channels (message, copy). */
    public String getNormalText() {
        return normalText;
    }

    public String getEventFrom() {
        return eventFrom;
    }
}
