/*
 * Shows the user's system messages as a plain text list. initViews binds an ArrayAdapter to the
 * rows list, and initData sends one request. Its success callback appends one title-and-time row
 * per message and then refreshes that adapter, so the adapter must exist before the response
 * arrives.
 */
package com.galvovex.houdaoshangang.systemMsg;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's system messages (getAppSysMsgList), newest first: title and time of each.
 */
public class SystemMsgActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, so appending here and calling notifyDataSetChanged
     * is enough to show new rows.
     */
    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.system_msg_activity;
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
        return "系统消息";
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
    }

    @Override
    protected void initViews() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.system_msg_list)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = ApiUrls.getAppSysMsgListUrl(map.get("sid"), 0, 0, map.get("uid"), map.get("deviceID"), map.get("source"), "");
        ApiClient.getInstance().request("/api/getAppSysMsgList", url, map.get("sid") + map.get("uid"), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // optJSONArray gives null when list is absent or not an array, and the loop
                    // guard then adds nothing.
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject msg = list.getJSONObject(i);
                        // One row per message: the title, a line break, then createTime; a missing
                        // key gives an empty line.
                        rows.add(msg.optString("title") + "\n" + msg.optString("createTime"));
                    }
                } catch (Exception e) {
                    // On malformed JSON, rows added before the failing item stay in the list.
                    e.printStackTrace();
                }
                // Called outside the try, so rows parsed before an error still appear.
                adapter.notifyDataSetChanged();
            }

            // On failure the list stays as it was.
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
