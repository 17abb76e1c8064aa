/*
 * Shows one of two lists, chosen by the mctype extra. For 4 the ListView is hidden and a fragment
 * fills the container. For any other value the ListView is backed by the comments list, and only
 * for 1 does initData fetch comments, append them and then refresh the adapter. Other values leave
 * an empty list.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.api.UserApiUrls;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's own lists: mctype 4 shows the collects (MyCollectFragment), mctype 1 the user's comments
 * (getMyCommentDy: the comment and the article it was written on).
 */
public class MyMemberCenterActivity extends BaseActivity {
    private int mctype;
    /**
     * Backing list handed to the ArrayAdapter; rows are added here and the adapter is notified,
     * rather than the adapter being replaced.
     */
    private final ArrayList<String> comments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.my_member_center_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return mctype == 4 ? "我的收藏" : "我的评论";
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // A missing extra reads as 0, which shows an empty comment list and sends no request.
        mctype = extras.getInt("mctype");
    }

    @Override
    protected void initViews() {
        ListView list = findViewById(R.id.member_center_list);
        if (mctype == 4) {
            list.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.member_center_container, new MyCollectFragment()).commit();
        } else {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, comments));
        }
    }

    @Override
    protected void initData() {
        // Only mctype 1 loads. This early return also keeps the adapter cast below from running
        // when mctype 4 has left the list without an adapter.
        if (mctype != 1) {
            return;
        }
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = UserApiUrls.getInstance().getMyCommentUrl(map.get("uid"), 0, "0", map.get("deviceID"), map.get("source"), "");
        ApiClient.getInstance().request("/api/getMyCommentDy", url, map.get("uid"), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // A missing or non-array "list" key gives null, and the loop condition then
                    // skips every row.
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        // Each row is the comment text, a line break, then its topic; optString
                        // turns absent keys into empty strings. Rows are appended without clearing
                        // earlier ones.
                        comments.add(item.optString("content") + "\n" + item.optString("topic"));
                    }
                } catch (Exception e) {
                    // A parse error stops the loop but keeps the rows already added, and the
                    // refresh below still runs.
                    e.printStackTrace();
                }
                ((ArrayAdapter) ((ListView) findViewById(R.id.member_center_list)).getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
