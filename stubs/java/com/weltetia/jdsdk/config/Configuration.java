package com.weltetia.jdsdk.config;

/** Stand-in for the host's configuration: the server addresses of HostConfig. */
public class Configuration {

    public static String getCommentHost() {
        return HostConfig.getInstance().getHost("comment_host");
    }

    public static String getPersonalHost() {
        return HostConfig.getInstance().getHost("personal_host");
    }

    public static String getJshopHost() {
        return HostConfig.getInstance().getHost("jshop_host");
    }
}
