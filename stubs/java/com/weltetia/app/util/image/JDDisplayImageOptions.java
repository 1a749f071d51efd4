package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

/** Stand-in for the host's image display options: placeholder and fallback images. */
public class JDDisplayImageOptions {

    public int placeholder;
    public int imageForEmptyUri;
    public int imageOnFail;
    public int imageOnLoading;
    public boolean considerExif;
    public boolean useThumbnail;
    public JDRoundedBitmapDisplayer displayer;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        this.imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        this.imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        this.imageOnLoading = resId;
        return this;
    }

    public JDDisplayImageOptions considerExifParams(boolean considerExif) {
        this.considerExif = considerExif;
        return this;
    }

    public JDDisplayImageOptions isUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }
}
