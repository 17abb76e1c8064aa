/*
 * Reuses the question detail screen for tip-offs and fills in the detail page address from the
 * news id when the caller gave none.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.os.Bundle;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.political.ui.LinkPoliticalDetailActivity;

/**
 * A tip-off's detail: the question detail page with the tip-off's H5 address.
 */
public class LinkBaoliaoDetailActivity extends LinkPoliticalDetailActivity {
    @Override
    protected void initExtras(Bundle bundle) {
        // A newsUrl supplied by the caller is kept. Otherwise the address is built from news_id
        // (-1 when absent) and the common deviceID parameter, and only then does the parent read
        // the extras.
        if (bundle != null && bundle.getString("newsUrl") == null) {
            bundle.putString("newsUrl", "https://h5.publisher.example/tipOffDetail/" + bundle.getInt("news_id", -1)
                    + ".html?deviceID=" + ApiUrls.getCommonParams().get("deviceID"));
        }
        super.initExtras(bundle);
    }
}
