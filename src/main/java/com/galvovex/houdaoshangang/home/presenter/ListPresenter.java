/*
 * Loads the collect list a page at a time through ApiClient's request, turns each JSON row into a
 * string map and pushes it to HomeListView. refresh starts from page 0; later pages need the index
 * and last id that updatePaging hands the view. release detaches the view so replies that arrive
 * afterwards are dropped.
 */
package com.galvovex.houdaoshangang.home.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.user.view.HomeListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pages the user's server collects (activity/getCollectList). Each row reaches the view as a map
 * of the row's JSON fields; lastFileID of the next page is the last row's fileID.
 */
public class ListPresenter {

    private static final int PAGE_SIZE = 20;
    private Context context;
    private int columnId;
    private String keyword;
    private String listType;
    private HomeListView view;

    public ListPresenter(Context context, int columnId, String keyword, String listType, HomeListView view) {
        this.context = context;
        this.columnId = columnId;
        this.keyword = keyword;
        this.listType = listType;
        this.view = view;
    }

    public void start() {
        refresh();
    }

    public void refresh() {
        loadPage(0, 0, PAGE_SIZE);
    }

    public void loadPage(final int pageIndex, int lastId, int pageSize) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        // Offset of the first row, e.g. page 2 starts at row 40.
        final int rowNumber = pageIndex * PAGE_SIZE;
        String url = ApiUrls.getCollectListUrl(map.get("sid"), rowNumber, lastId, map.get("uid"),
                map.get("deviceID"), map.get("source"), "");
        // Cache key for the request from site, user, offset and last id, e.g. "1", "5", 20 and 311
        // give "1520311".
        String key = map.get("sid") + map.get("uid") + rowNumber + lastId;
        ApiClient.getInstance().request("/activity/getCollectList", url, key, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                if (view == null) {
                    return;
                }
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    // A reply without "list" yields zero rows rather than an error.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> it = item.keys(); it.hasNext(); ) {
                            String name = it.next();
                            // optString turns every value into text; nested objects and arrays
                            // arrive as their JSON.
                            row.put(name, item.optString(name));
                        }
                        rows.add(row);
                    }
                } catch (Exception e) {
                    // Malformed JSON goes to the view as an error message, and no paging update is
                    // made.
                    onFail(e.getMessage());
                    return;
                }
                int last = rows.isEmpty() ? 0 : Integer.parseInt(rows.get(rows.size() - 1).get("fileID"));
                // A full page means more may follow: 20 rows ask for another page, 13 do not;
                // exactly 20 final rows lead to one more, empty request.
                view.updatePaging(rows.size() >= PAGE_SIZE, pageIndex + 1, last, PAGE_SIZE);
                if (pageIndex == 0) {
                    view.getNewData(rows);
                } else {
                    view.getNextData(rows);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    public void release() {
        view = null;
    }
}
