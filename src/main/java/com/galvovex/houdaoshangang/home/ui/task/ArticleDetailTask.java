package com.galvovex.houdaoshangang.home.ui.task;

import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.io.File;

/**
 * Fetches an article's detail (its contentUrl) ahead of opening it and keeps it as
 * files/&lt;columnId&gt;/article_&lt;fileId&gt;.js; then marks news_detail_&lt;columnId&gt;_&lt;fileId&gt;_&lt;version&gt;
 * "true" in the cache, so the lists fetch it again only for a new version or a lost file.
 */
public class ArticleDetailTask extends Thread {
    private final int columnId;
    private final int fileId;
    private final String contentUrl;
    private final String version;

    public ArticleDetailTask(int columnId, int fileId, String contentUrl, String version, int isActivity, int articleType) {
        this.columnId = columnId;
        this.fileId = fileId;
        this.contentUrl = contentUrl;
        this.version = version;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(contentUrl)) {
            return;
        }
        ApiClient.getInstance().getData(contentUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                File dir = new File(ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE), String.valueOf(columnId));
                dir.mkdirs();
                AppConstants.writeFile(content, new File(dir, "article_" + fileId + ".js").getPath(), false);
                CacheManager.getInstance(ReaderApplication.applicationContext).put("news_detail_" + columnId + "_" + fileId + "_" + version, "true");
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
