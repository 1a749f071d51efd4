package com.weltetia.common.unification.title.theme;

/** Stand-in for the host's title theme callback: told when a title theme changes. */
public interface IThemeChangeListener {

    void onThemeChange(boolean isDark, String themeStyle);
}
