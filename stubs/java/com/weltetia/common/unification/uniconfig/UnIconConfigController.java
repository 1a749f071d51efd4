package com.weltetia.common.unification.uniconfig;

/** Stand-in for the host's icon table: an icon name that is a URL is used as it is, others as an asset. */
public class UnIconConfigController {

    private static final UnIconConfigController INSTANCE = new UnIconConfigController();

    public static UnIconConfigController getController() {
        return INSTANCE;
    }

    public String getIconPath4DraweeView(String icon) {
        return icon.contains("://") ? icon : "asset:///" + icon;
    }
}
