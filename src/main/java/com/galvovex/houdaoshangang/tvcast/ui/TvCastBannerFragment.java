/*
 * Loads the child columns of column attID and flattens every channel of every group into one
 * horizontal, page-snapping list of full-width cards. Three parallel lists remember, for each
 * card, its group and that group's id, so a tap can open the channel's detail page together with
 * its group. Responses replace all three lists and then refresh the view through hideLoading.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

/**
 * A TV/radio column in banner style (columnShowStyle 3): every channel of its groups as a large
 * card, one a page, swiped sideways; a tap opens the channel live with its group to switch in.
 */
public class TvCastBannerFragment extends BaseFragment2 implements SunColumnsView {
    /**
     * The three lists always have the same length: index i holds a channel, the group list it
     * belongs to and that group's column id.
     */
    private final ArrayList<ColumnClassifyResponse.ColumnBean> channels = new ArrayList<>();
    private final ArrayList<ArrayList<ColumnClassifyResponse.ColumnBean>> groups = new ArrayList<>();
    private final ArrayList<Integer> groupIds = new ArrayList<>();
    /**
     * -1 when the argument is absent; it is then still sent to the presenter as "-1".
     */
    private int attID;
    private RecyclerView bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        attID = bundle.getInt("thisAttID", -1);
    }

    @Override
    protected void initViews() {
        bannerView = rootView.findViewById(R.id.recyclerView);
        bannerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Snapping makes each swipe stop on exactly one card.
        new PagerSnapHelper().attachToRecyclerView(bannerView);
        bannerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_grid_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ColumnClassifyResponse.ColumnBean channel = channels.get(position);
                // Every card is made as wide as the list, so one card fills one page.
                holder.itemView.getLayoutParams().width = bannerView.getWidth();
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(channel.getColumnName());
                ImageView image = holder.itemView.findViewById(R.id.left_img);
                // homePoster is preferred; imgUrl is used only when the poster is null or empty,
                // the same rule as TvVideoGridAdapter.
                String pic = channel.homePoster != null && !channel.homePoster.isEmpty() ? channel.homePoster : channel.imgUrl;
                if (pic == null || pic.isEmpty()) {
                    Glide.with(context).clear(image);
                    image.setImageResource(R.drawable.holder_big_169);
                } else Glide.with(context).load(pic).into(image);
                holder.itemView.setOnClickListener(v -> {
                    // For example, rows A [x, y] and B [z] give channels [x, y, z], groups [A, A,
                    // B] and ids [A, A, B]; tapping z opens it with group B at index 0.
                    ArrayList<ColumnClassifyResponse.ColumnBean> group = groups.get(position);
                    ContentNavigator.openTvCastDetailWithList(context, channel, group, groupIds.get(position), group.indexOf(channel), true);
                });
            }

            @Override
            public int getItemCount() {
                return channels.size();
            }
        });
    }

    @Override
    protected void initData() {
        new ColumnPresenter(this).getSunColumns(attID + "");
    }

    @Override
    public void getSunColumnsX(String response) {
        // The lists are cleared even when parsing fails, so an unreadable response shows the empty
        // view rather than old cards.
        ColumnClassifyResponse classify = ColumnClassifyResponse.objectFromData(response);
        channels.clear();
        groups.clear();
        groupIds.clear();
        if (classify != null && classify.getColumns() != null) {
            for (ColumnClassifyResponse.ColumnsBean row : classify.getColumns()) {
                ArrayList<ColumnClassifyResponse.ColumnBean> group = new ArrayList<>();
                // Each row gets its own copy, shared by all of that row's entries in groups.
                if (row.getColumns() != null) group.addAll(row.getColumns());
                for (ColumnClassifyResponse.ColumnBean channel : group) {
                    channels.add(channel);
                    groups.add(group);
                    groupIds.add(row.getColumnID());
                }
            }
        }
        // hideLoading is what refreshes the adapter and the empty view after the lists change.
        hideLoading();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // A response arriving before initViews, or after the views are gone, changes only the
        // lists.
        if (bannerView == null) return;
        bannerView.getAdapter().notifyDataSetChanged();
        // The empty view shows when no row contained a channel.
        rootView.findViewById(R.id.empty_view).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetError() {
        showError(getString(R.string.audio_intro_network_hint));
    }

    @Override
    public void showError(String msg) {
        // Errors also refresh the list so the empty view reflects the current data; blank messages
        // show no toast.
        hideLoading();
        if (msg != null && !msg.isEmpty()) ToastUtils.show(msg);
    }
}
