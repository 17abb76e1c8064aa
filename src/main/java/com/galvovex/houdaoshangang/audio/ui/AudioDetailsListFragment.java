/*
 * Fetches a column's episodes page by page and shows them as rows of cover, title and a line made
 * of duration, optional publish time and click count. initData and a tap on the empty view fetch
 * the first page, and the scroll listener fetches the next page once the list can't scroll further
 * down. Each reply goes through getNewData or getNextData into audioList, and hideLoading then
 * redraws. The loading and hasMore flags stop the scroll listener from asking twice at once or
 * asking past the last page.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.audio.callback.ColumnDetailCallback;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 音频 tab of an audio column: its episodes from api/audio/getAudoList, paged at the list's end;
 * a tap plays the list from that episode and opens the now-playing dialog. audioList is what the
 * column page hands to the download picker.
 */
public class AudioDetailsListFragment extends BaseFragment2 implements ColumnDetailCallback {
    /**
     * Holds every loaded episode in server order; getNewData clears it and getNextData appends to
     * it, and this same list object is what a tap hands to the player.
     */
    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> audioList = new ArrayList<>();
    private String columnID;
    /**
     * Each is 1 to show the matching part of a row's text line; Bundle.getInt gives 0 when the
     * argument is missing, which hides that part.
     */
    private int showColPubTime, showColRead;
    /**
     * loading is true while a request is out; hasMore turns false once a page comes back shorter
     * than PAGE_SIZE.
     */
    private boolean loading, hasMore = true;
    private RecyclerView recyclerView;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        columnID = bundle.getString("columnID");
        showColPubTime = bundle.getInt("ShowColPubTime");
        showColRead = bundle.getInt("ShowColRead");
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        // A tap on the empty view reloads from the first page.
        emptyView.setOnClickListener(v -> load(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AudioListFragment.Rows(context) {
            @Override
            public int getItemCount() {
                return audioList.size();
            }

            @Override
            void bind(Row row, int position) {
                AudioColumnsBean.ColumnBean.ListBean bean = audioList.get(position);
                String audioTime = bean.getAudioTime();
                // A missing or non-numeric audioTime, as judged by StringUtils.isNumeric, is shown
                // as formatDuration(0) instead of reaching Long.valueOf; "185" gives
                // formatDuration(185).
                String line = DateUtils.formatDuration(Long.valueOf(StringUtils.isNumeric(audioTime) ? audioTime : "0"));
                // Parts are joined with two spaces, in the order duration, publish time, formatted
                // click count.
                if (showColPubTime == 1 && bean.getPublishTime() != null) line += "  " + bean.getPublishTime();
                if (showColRead == 1) line += "  " + StringUtils.formatCount(bean.getCountClick());
                row.show(bean.getPic1(), bean.getTitle(), line);
            }

            @Override
            void onClick(int position) {
                // Plays the whole loaded list from the tapped row; currentModel is read only after
                // play has run.
                AudioPlayerManager.getInstance().play(activity, audioList, position);
                ContentNavigator.openAudioDialog(context, AudioPlayerManager.currentModel);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached; the two flags keep
                // repeated onScrolled calls from sending a second request or asking past the last
                // page.
                if (!view.canScrollVertically(1) && hasMore && !loading) load(false);
            }
        });
    }

    @Override
    protected void initData() {
        load(true);
    }

    void load(final boolean first) {
        loading = true;
        HashMap<String, String> map = ApiUrls.getCommonParams();
        // The next page is asked for by offset and by the last fileID: with 40 episodes loaded,
        // rowNumber is 40 and lastFileID is the 40th episode's fileID, while the first page sends
        // 0 for both.
        int rowNumber = first ? 0 : audioList.size();
        int lastFileID = first || audioList.isEmpty() ? 0 : audioList.get(audioList.size() - 1).getFileID();
        String url = ApiUrls.getAudioListUrl(AudioListFragment.PAGE_SIZE, map.get("sid"), columnID, 0, lastFileID, rowNumber,
                map.get("deviceID"), map.get("source"), "");
        // The third argument joins columnID and the offset, so each page gets its own string.
        ApiClient.getInstance().request("/api/audio/getAudoList", url, "audioList" + columnID + "_" + rowNumber, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                // loading is cleared before parsing, so a bad reply still lets the next scroll try
                // again.
                loading = false;
                AudioColumnsBean bean = new Gson().fromJson(reply, AudioColumnsBean.class);
                // A reply without a column list counts as an error with no message: the view is
                // redrawn and no toast appears.
                if (bean == null || bean.column == null || bean.column.list == null) {
                    showError("");
                    return;
                }
                getColumnsDetailsData(bean.column);
                if (first) getNewData(bean.column.list);
                else getNextData(bean.column.list);
            }

            @Override
            public void onFail(String error) {
                loading = false;
                showError(error);
            }
        });
    }

    @Override
    public void getColumnsDetailsData(AudioColumnsBean.ColumnBean columnBean) {
    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> result) {
        audioList.clear();
        getNextData(result);
    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> result) {
        // A full page (20 of PAGE_SIZE 20) keeps paging on, while 13 ends it; an empty first page
        // leaves audioList empty and shows the empty view.
        hasMore = result.size() >= AudioListFragment.PAGE_SIZE;
        audioList.addAll(result);
        hideLoading();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Does nothing while recyclerView is still unset.
        if (recyclerView == null) return;
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty view shows only when no episode is loaded, which includes after a failed first
        // page.
        emptyView.setVisibility(audioList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetError() {
        showError(getString(R.string.audio_intro_network_hint));
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages, as StringUtils.isEmpty judges them, only redraw; other messages
        // are toasted only while context is set.
        hideLoading();
        if (context != null && !StringUtils.isEmpty(msg)) ToastUtils.show(msg);
    }
}
