/*
 * Fetches the ids of unread system messages and hands them to a MsgListView. Each response is
 * parsed into a new list, so every call to the view gets a fresh list. release only drops the
 * view, and the null check in the callback then discards responses still in flight.
 */
package com.galvovex.houdaoshangang.systemMsg.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.activites.view.MsgListView;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Unread system messages of the user (getAppSysMsgUnRead): the ids of the unread ones go to the
 * view. Asked once when created and again on refresh.
 */
public class SystemMsgPresenter {

    private Context context;
    private MsgListView view;

    public SystemMsgPresenter(Context context, MsgListView view) {
        this.context = context;
        this.view = view;
        // The request starts inside the constructor, so the view should be ready to receive
        // results by then.
        refresh();
    }

    public void refresh() {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = ApiUrls.getAppSysMsgUnReadUrl(map.get("sid"), map.get("uid"), map.get("deviceID"), map.get("source"), "");
        ApiClient.getInstance().request("/api/getAppSysMsgUnRead", url, map.get("sid") + map.get("uid"), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // Built fresh for each response; a missing list or a parse error still delivers an
                // empty or partial list.
                ArrayList<String> ids = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // A message without msgID adds an empty string.
                        ids.add(list.getJSONObject(i).optString("msgID"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view is null after release, so a response that arrives later is ignored.
                if (view != null) {
                    view.getUnReadIdList(ids);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void release() {
        view = null;
    }
}
