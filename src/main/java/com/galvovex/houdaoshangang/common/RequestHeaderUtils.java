package com.galvovex.houdaoshangang.common;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.ConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra headers of a page loaded in a web view: the page it was opened from as Referer, when the
 * engineer setting addWebviewRefererHeader asks for it.
 */
public class RequestHeaderUtils {
    public static Map<String, String> getRequestHeaders(String referer) {
        HashMap<String, String> headers = new HashMap<>();
        ConfigBean config = ReaderApplication.getInstace().configBean;
        if (config != null && config.EngineerSetting != null && config.EngineerSetting.addWebviewRefererHeader
                && referer != null && !referer.isEmpty()) {
            headers.put("Referer", referer);
        }
        return headers;
    }
}
