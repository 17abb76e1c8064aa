/*
 * Reuses the ranking screen for the account ranking: it requests rank type 1, and a tapped row
 * opens a subscription account detail screen instead of an article.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.content.Intent;

import com.galvovex.houdaoshangang.ReaderApplication;

import java.util.HashMap;

/**
 * 订阅号完整排行：榜单 rankID 的订阅号按名次排列（rankType 1），点一行进入订阅号详情
 */
public class SubRankingLinkDetailsActivity extends SubRanKingNewsListActivity {

    @Override
    protected String rankType() {
        return "1";
    }

    @Override
    protected void openRow(HashMap<String, String> row) {
        // Both detail screens get the same extras, taken from the row's columnID, columnName and
        // imgUrl.
        Intent intent = new Intent(this, ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0
                ? SubDetailActivityK.class : NewSubDetailActivityK.class);
        intent.putExtra("cid", row.get("columnID"));
        intent.putExtra("news_title", row.get("columnName"));
        intent.putExtra("columnFullName", row.get("columnName"));
        intent.putExtra("logourl", row.get("imgUrl"));
        startActivity(intent);
    }
}
