package com.weltetia.app.util.image.display;

import com.facebook.drawee.generic.RoundingParams;

/** Stand-in for the host's rounded-corner image display: a corner radius in pixels, given to Fresco as rounding. */
public class JDRoundedBitmapDisplayer {

    private final int cornerRadiusPixels;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    public int getCornerRadius() {
        return cornerRadiusPixels;
    }

    /** The Fresco rounding that draws the image with these corners. */
    public RoundingParams toRoundingParams() {
        return RoundingParams.fromCornersRadius(cornerRadiusPixels);
    }
}
