/*
 * Fetches a channel's programme guide for a view in two requests. loadProgrammeDays asks for the
 * days and loadProgrammes for one day's items, and each hands its parsed Gson array to the view.
 * Both use Reply, which passes on the reply's list field or reports an empty state. Replies that
 * arrive after detachView are dropped.
 */
package com.galvovex.houdaoshangang.player.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.player.view.TvCastView;
import com.galvovex.houdaoshangang.tvcast.bean.TvcastProgrammeBean;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Loads a channel's programme guide: its days (api/getSvaProListDy) and one day's programmes
 * (api/getSvaListDy), and marks the programme on air now.
 */
public class TvCastPresenter {
    private TvCastView view;

    public TvCastPresenter(TvCastView view) {
        this.view = view;
    }

    public void detachView() {
        // A reply can still arrive after this, so every callback checks view for null before use.
        view = null;
    }

    public void loadProgrammeDays(String cid) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = ApiUrls.getSvaProListUrl(map.get("sid"), cid, map.get("deviceID"), map.get("uid"), map.get("source"), "");
        ApiClient.getInstance().request("/api/getSvaProListDy", url, "svaPro" + cid, new Reply() {
            @Override
            void onList(String list) {
                TvcastProgrammeBean[] days = new Gson().fromJson(list, TvcastProgrammeBean[].class);
                if (view != null) view.initTvcastProData(new ArrayList<>(Arrays.asList(days)));
            }
        });
    }

    /** datetime: yyyy-MM-dd; the channel's column id is cid, linkId its live link. */
    public void loadProgrammes(int cid, String linkId, String datetime) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = ApiUrls.getSvaListUrl(map.get("sid"), linkId, cid, datetime, map.get("deviceID"), map.get("uid"), map.get("source"), "");
        ApiClient.getInstance().request("/api/getSvaListDy", url, "sva" + cid + datetime, new Reply() {
            @Override
            void onList(String list) {
                List<TvcastProgrammeBean.SvaListBean> items = Arrays.asList(new Gson().fromJson(list, TvcastProgrammeBean.SvaListBean[].class));
                // Fields are zero-padded and run from year down to second, so string order matches
                // time order. The check relies on startTime and endTime using this same format.
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                int onAir = -1;
                // The loop does not stop at a match, so if programmes overlap, the last one
                // containing now wins. Start is inclusive and end exclusive, so at the exact
                // handover second the following programme is chosen; with no match onAir stays -1.
                for (int i = 0; i < items.size(); i++) {
                    TvcastProgrammeBean.SvaListBean item = items.get(i);
                    if (item.startTime != null && item.endTime != null && item.startTime.compareTo(now) <= 0 && now.compareTo(item.endTime) < 0) {
                        onAir = i;
                    }
                }
                if (view != null) view.initTvcastListData(items, onAir);
            }
        });
    }

    /** Hands the reply's "list" on, or tells the view there is nothing. */
    abstract class Reply implements ResponseCallback<String> {
        abstract void onList(String list);

        @Override
        public void onSuccess(String reply) {
            try {
                String list = new JSONObject(reply).optString("list");
                // A missing field comes back from optString as an empty string and fails this
                // check, as does any non-array value. An empty array "[]" has length 2, so it is
                // also treated as no data.
                if (list.startsWith("[") && list.length() > 2) {
                    onList(list);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on every path that did not return, including an exception thrown while
            // parsing inside onList, so such failures end in emptyData.
            onFail(reply);
        }

        @Override
        public void onFail(String error) {
            if (view != null) view.emptyData();
        }
    }
}
