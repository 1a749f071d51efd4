package com.weltetia.common.unification.title.theme;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the host's title theme registry. No theme server exists here, so no theme is ever
 * set: listeners are only kept (weakly, with the page key they registered for) and removed, and
 * no title colour style is configured.
 */
public class ThemeTitleHelper {

    private static final Map<IThemeChangeListener, String> LISTENERS = new WeakHashMap<>();

    public static synchronized void setThemeTitleChangeListener(String key, IThemeChangeListener listener) {
        if (listener != null) {
            LISTENERS.put(listener, key);
        }
    }

    public static synchronized void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /** The colour style configured for the key's titles: none, so null. */
    public static String getThemeTitleColorStyle(String key) {
        return null;
    }
}
