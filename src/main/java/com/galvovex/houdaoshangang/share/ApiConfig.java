package com.galvovex.houdaoshangang.share;

import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;

/**
 * Base address of the web pages that shares and in-app pages link to: the news server's
 * (setting ServiceFactory.SERVER_PROPERTY) when set, else the app's web host.
 */
public class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        String server = ServiceFactory.serverUrl();
        return server != null ? server : "https://h5.newsapp.example";
    }
}
