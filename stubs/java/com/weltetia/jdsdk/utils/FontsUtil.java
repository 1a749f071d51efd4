package com.weltetia.jdsdk.utils;

import android.widget.TextView;

/** Stand-in for the host's brand fonts: the fonts are not shipped here, so text keeps the system font. */
public class FontsUtil {

    public static void changeTextFont(TextView textView) {
        changeTextFont(textView, 0);
    }

    /** The font type is accepted and left unapplied. */
    public static void changeTextFont(TextView textView, int fontType) {
    }
}
