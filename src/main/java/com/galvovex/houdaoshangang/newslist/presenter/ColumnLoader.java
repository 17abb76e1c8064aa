/*
 * Two modes share this class. Built with a SunColumnsCallback, loadColumns fetches a column's
 * two-level children and returns them as parsed. Built with the six-argument constructor, load
 * fetches through AppDataLoader (passing showOfflineData), and deliver sorts the reply for the
 * view. deliver drops hidden columns, groups the rest by channel, chooses the columns shown first
 * and collects the others as more. In callback mode view is null, so results from load go nowhere.
 */
package com.galvovex.houdaoshangang.newslist.presenter;

import android.app.Activity;
import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.SunColumnsBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsCallback;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the child columns of a column group ("/api/getColumnsDy") for a column pager. The visible
 * columns are split into "my columns" (the order the user saved in the column editor, else the
 * columns of the type 1 channel, else all) and the rest; they come back through
 * HomeColumnsView.showHomeColumns with the channels, the columns of each channel, the id of a
 * 本地 column whose location children are loaded next (0 if none) and whether more columns exist.
 */
public class ColumnLoader implements BasePresenter {
    private final Activity activity;
    private final boolean showOfflineData;
    private final Context context;
    private HomeColumnsView view;
    private final int cid;
    private final ReaderApplication application;

    /** Sun-column mode: loadColumns(cid) hands the column and its children to the callback (null children when it fails). */
    private SunColumnsCallback sunCallback;
    public int loadMode;

    public ColumnLoader(SunColumnsCallback callback) {
        // Chains to the full constructor so the final fields are assigned; view stays null and cid
        // is 0.
        this(null, false, null, null, 0, null);
        this.sunCallback = callback;
    }

    public void loadColumns(int cid) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String url = ApiUrls.getSunColumnsUrl(params.get("sid"), "" + cid, params.get("deviceID"), params.get("uid"), params.get("source"), "");
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsed as SunColumnsBean here, unlike the ColumnsResponse that load uses.
                SunColumnsBean bean = SunColumnsBean.objectFromData(result);
                if (sunCallback != null) {
                    sunCallback.onSunColumnsLoaded(bean != null ? bean.column : null, bean != null ? bean.columns : null);
                }
            }

            @Override
            public void onFail(String error) {
                if (sunCallback != null) {
                    sunCallback.onSunColumnsLoaded(null, null);
                }
            }
        });
    }

    public ColumnLoader(Activity activity, boolean showOfflineData, Context context, HomeColumnsView view, int cid, ReaderApplication application) {
        this.activity = activity;
        this.showOfflineData = showOfflineData;
        this.context = context;
        this.view = view;
        this.cid = cid;
        this.application = application;
    }

    public void load() {
        AppDataLoader.getInstance().loadColumns(activity, showOfflineData, "" + cid, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // A reply without a columns list is dropped silently; the view gets neither
                // columns nor an error.
                if (view != null && response != null && response.columns != null) {
                    deliver(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showNetError();
                }
            }
        });
    }

    @Override
    public void refresh() {
        load();
    }

    /**
     * Example: visible columns A (channelType "1"), B ("2") and C ("1"), where channel 1 has type
     * 1 and no order is saved. byChannel maps 1 to [A, C] and 2 to [B]. above becomes [A, C], more
     * becomes [B], and the last flag is true.
     */
    private void deliver(ColumnsResponse response) {
        ArrayList<NewColumn> visible = new ArrayList<>();
        for (NewColumn column : response.columns) {
            // Only isHide 0 counts; any other value keeps the column out of every list below.
            if (column.isHide == 0) {
                visible.add(column);
            }
        }
        ArrayList<ColumnsResponse.ChannelBean> channels = response.channels != null ? response.channels : new ArrayList<ColumnsResponse.ChannelBean>();
        HashMap<Integer, ArrayList<NewColumn>> byChannel = new HashMap<>();
        int myChannel = -1;
        for (ColumnsResponse.ChannelBean channel : channels) {
            ArrayList<NewColumn> list = new ArrayList<>();
            for (NewColumn column : visible) {
                // channelType is a string compared with the channel id's text, so "01" does not
                // match id 1.
                if (String.valueOf(channel.id).equals(column.channelType)) {
                    list.add(column);
                }
            }
            byChannel.put(channel.id, list);
            // If several channels have type 1, the last one wins.
            if (channel.type == 1) {
                myChannel = channel.id;
            }
        }
        // Without a type 1 channel, the saved order is looked up under channel id 0.
        ArrayList<NewColumn> above = savedColumns(myChannel == -1 ? 0 : myChannel, visible);
        if (above.isEmpty()) {
            // byChannel.get(myChannel) cannot be null here, because the loop above put every
            // channel id.
            above.addAll(myChannel != -1 && !byChannel.get(myChannel).isEmpty() ? byChannel.get(myChannel) : visible);
        }
        ArrayList<NewColumn> more = new ArrayList<>();
        int sonIcon = 0;
        for (NewColumn column : visible) {
            // Membership is by columnID, not by object identity.
            if (indexOf(above, column.columnID) < 0) {
                more.add(column);
            }
            // The first visible 本地 column with subcolumns wins, whether or not it is also in
            // above.
            if (sonIcon == 0 && "本地".equals(column.columnStyle) && column.hasSubColumn > 0) {
                sonIcon = column.columnID;
            }
        }
        // Reached only when no column is visible, because otherwise the fallback fills above; in
        // that case the view is not called.
        if (above.isEmpty()) {
            return;
        }
        // When the reply has no column, the first shown column stands for the page; the last flag
        // is true exactly when more is non-empty.
        view.showHomeColumns(response.column != null ? response.column : above.get(0), above, more, channels, byChannel, sonIcon, more.size() > 0);
    }

    /** The user's saved order (NewsViewPagerFragment.getMyColumnsCacheKey), kept to columns the server still shows. */
    private ArrayList<NewColumn> savedColumns(int channelId, ArrayList<NewColumn> visible) {
        ArrayList<NewColumn> result = new ArrayList<>();
        // The key combines the channel, this loader's cid and the app version, for example
        // "cache_myColumns_3_20_" + version, so a new app version starts with no saved order.
        String json = AppDataLoader.getInstance().columnCache.get("cache_myColumns_" + channelId + "_" + cid + "_" + ReaderApplication.getInstace().appVersionName);
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            ArrayList<NewColumn> saved = new Gson().fromJson(json, new TypeToken<ArrayList<NewColumn>>() {
            }.getType());
            // Saved entries are matched by columnID only, and the fresh server objects are
            // returned, so fields stored in the cache are not used.
            for (NewColumn column : saved) {
                int index = indexOf(visible, column.columnID);
                if (index >= 0) {
                    result.add(visible.get(index));
                }
            }
        } catch (Exception e) {
            // A malformed or null cache entry is logged and leaves only the entries matched before
            // the error, possibly none, so deliver may fall back.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the index of the first match, or -1.
     */
    private static int indexOf(ArrayList<NewColumn> columns, int columnId) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnID == columnId) {
                return i;
            }
        }
        return -1;
    }
}
