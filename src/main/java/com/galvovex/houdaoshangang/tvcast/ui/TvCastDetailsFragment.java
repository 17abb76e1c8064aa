/*
 * Plays one live channel and lists the other channels of its group and today's guide, both as
 * simple text rows. Choosing a channel replaces column and reruns initData, which re-highlights
 * the row, restarts the live stream and asks the presenter for that channel's guide. The presenter
 * answers through initTvcastListData with the programmes and the index of the one on air; tapping
 * that row returns to the live stream and tapping one with a replay address plays the replay. The
 * player is built once and reused until stopLivePlayback(true) or onDestroy releases it.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.player.presenter.TvCastPresenter;
import com.galvovex.houdaoshangang.player.view.TvCastView;
import com.galvovex.houdaoshangang.tvcast.bean.TvcastProgrammeBean;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A live channel (电视/广播): its stream (column.liveAddress) in the player, the other channels of
 * its group (childList) to switch to, and today's programme guide, where a past programme with a
 * replay address plays that replay.
 */
public class TvCastDetailsFragment extends BaseFragment2 implements TvCastView {
    /**
     * Public so code outside the fragment can reach the root layout.
     */
    public View tvcast_parent_layout;
    private ColumnClassifyResponse.ColumnBean column;
    private ArrayList<ColumnClassifyResponse.ColumnBean> childList = new ArrayList<>();
    private final List<TvcastProgrammeBean.SvaListBean> programmes = new ArrayList<>();
    /**
     * Index into programmes of the programme on air, as given by the presenter; -1 means none.
     */
    private int onAir = -1;
    private AliyunVodPlayerView livePlayerView;
    private FrameLayout playerLayout;
    private TextView titleView;
    private RecyclerView channelsView, programmesView;
    private TvCastPresenter presenter;

    public TvCastDetailsFragment() {
    }

    /**
     * All arguments are ignored; this builds the same fragment as the empty constructor.
     */
    public TvCastDetailsFragment(Toolbar toolbar, LinearLayout titleLayout, View headerView, LinearLayout tabLayout, View tabView, int index, View extraView) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_live_details;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (ColumnClassifyResponse.ColumnBean) bundle.getSerializable("column");
        ArrayList<ColumnClassifyResponse.ColumnBean> list = (ArrayList<ColumnClassifyResponse.ColumnBean>) bundle.getSerializable("childList");
        // A missing list becomes an empty one, so the channel row simply shows nothing.
        childList = list != null ? list : new ArrayList<>();
        int childPosition = bundle.getInt("childPosition", -1);
        // A valid childPosition overrides the "column" extra: with three channels, 1 picks
        // childList[1], while -1 or 5 keep the extra.
        if (childPosition >= 0 && childPosition < childList.size()) column = childList.get(childPosition);
    }

    @Override
    protected void initViews() {
        tvcast_parent_layout = rootView.findViewById(R.id.tvcast_parent_layout);
        playerLayout = rootView.findViewById(R.id.player_layout);
        titleView = rootView.findViewById(R.id.title);
        channelsView = rootView.findViewById(R.id.channel_list);
        programmesView = rootView.findViewById(R.id.recyclerView);
        channelsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        programmesView.setLayoutManager(new LinearLayoutManager(context));
        channelsView.setAdapter(new Rows() {
            @Override
            public int getItemCount() {
                return childList.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ColumnClassifyResponse.ColumnBean channel = childList.get(position);
                TextView text = (TextView) holder.itemView;
                text.setText(channel.getColumnName());
                // Compared by id rather than by reference, since the extra "column" arrives as a
                // separate deserialized object.
                text.setTextColor(column != null && channel.getColumnID() == column.getColumnID() ? themeColor : 0xFF333333);
                holder.itemView.setOnClickListener(v -> {
                    // Only column changes here; initData does the reload for the new channel.
                    column = channel;
                    initData();
                });
            }
        });
        programmesView.setAdapter(new Rows() {
            @Override
            public int getItemCount() {
                return programmes.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TvcastProgrammeBean.SvaListBean item = programmes.get(position);
                // Characters 11 to 15 of a "yyyy-MM-dd HH:mm..." string are the HH:mm part; a null
                // or shorter start time shows no time.
                String time = item.startTime == null || item.startTime.length() < 16 ? "" : item.startTime.substring(11, 16);
                TextView text = (TextView) holder.itemView;
                text.setText(time + "  " + item.title + (position == onAir ? "  直播中" : ""));
                text.setTextColor(position == onAir ? themeColor : 0xFF333333);
                holder.itemView.setOnClickListener(v -> {
                    // A programme to come, with no replay address, does nothing when tapped.
                    if (position == onAir) initLivePlayer(null);
                    else if (item.videoUrl != null && !item.videoUrl.isEmpty()) initLivePlayer(item.videoUrl);
                });
            }
        });
        // Created after both adapters exist, since its answers update them.
        presenter = new TvCastPresenter(this);
    }

    @Override
    protected void initData() {
        // Does nothing without a channel or before initViews has bound the views.
        if (column == null || titleView == null) return;
        titleView.setText(column.getColumnName());
        channelsView.getAdapter().notifyDataSetChanged();
        initLivePlayer(null);
        // The guide is asked for today's date in the device's default time zone.
        presenter.loadProgrammes(column.getColumnID(), column.liveAddress, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    public AliyunVodPlayerView getLivePlayerView() {
        return livePlayerView;
    }

    /** Plays url, or the channel's live stream when url is null. */
    public void initLivePlayer(String url) {
        if (column == null || playerLayout == null) return;
        // The player view is created once and reused for every channel, live stream and replay
        // until it is released.
        if (livePlayerView == null) {
            livePlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
            livePlayerView.setKeepScreenOn(true);
            livePlayerView.setAutoPlay(true);
            playerLayout.removeAllViews();
            playerLayout.addView(livePlayerView);
        }
        UrlSource source = new UrlSource();
        // A null url means the live stream of the current channel.
        source.setUri(url != null ? url : column.liveAddress);
        source.setTitle(column.getColumnName());
        livePlayerView.setUrlSource(source, false);
    }

    public void stopLivePlayback(boolean release) {
        if (livePlayerView == null) return;
        // Releasing also drops the reference, so the next initLivePlayer builds a new player;
        // pausing keeps it.
        if (release) {
            livePlayerView.release();
            livePlayerView = null;
            if (playerLayout != null) playerLayout.removeAllViews();
        } else {
            livePlayerView.pause();
        }
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> dataLists, int result) {
        programmes.clear();
        // Replaces the guide wholesale; dataLists must not be null.
        programmes.addAll(dataLists);
        onAir = result;
        if (programmesView != null) programmesView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> dataLists) {
    }

    @Override
    public void emptyData() {
        // Clears the guide and the on-air mark together.
        initTvcastListData(new ArrayList<>(), -1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; nothing shown here resumes playback when the fragment returns.
        if (livePlayerView != null) livePlayerView.pause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears the fragment down.
        stopLivePlayback(true);
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    /** A list of one-line text rows. */
    abstract class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * simple_list_item_1 has a TextView as its root, which is why bound rows cast itemView to
         * TextView.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
