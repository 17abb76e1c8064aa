/*
 * Binds a list of string maps to rows inflated from news_list_item, and sends each tap either to
 * an inline video player or to a ContentNavigator screen chosen by articleType. playVideo always
 * calls resetPlayer before creating a player, so starting a second video releases and detaches the
 * first. onViewRecycled also resets the player when its row is recycled. The hosting page reads
 * and swaps the player through getPlayerView and setPlayerView, and stops it with stopVideo or
 * resetPlayer.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The article rows of a special column page (a RecyclerView): title, time, picture. A tap opens
 * the article by its type; a row with a videoUrl plays it inline instead, one player at a time,
 * which the page moves into its full-screen holder and back.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RvNewsAdapter.RowHolder> {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> articles;
    private final Column column;
    /**
     * The current inline player, or null when none is playing; it lives as a child view of the row
     * that was tapped.
     */
    private AliyunVodPlayerView playerView;
    private boolean fullScreen;
    /** The special's display mode (its column id, from SpecialColumnFragment). */
    public int displayMode;

    public RvNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> articles, int topNum, Column column,
                         String from, boolean hasTop, RecyclerView recyclerView, Object header, String columnStyle) {
        this.activity = activity;
        this.articles = articles;
        this.column = column;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        final HashMap<String, String> article = articles.get(position);
        holder.title.setText(MapUtils.getString(article, "title"));
        holder.time.setText(MapUtils.getString(article, "publishTime"));
        String pic = MapUtils.getString(article, "pic1");
        // An empty pic hides the image view so the row collapses; Glide is only asked to load a
        // non-empty URL.
        holder.image.setVisibility(StringUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(pic)) {
            Glide.with(activity).load(pic).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player must be attached to a ViewGroup, so a row whose root is not one falls
                // back to opening the article even when it has a videoUrl.
                String videoUrl = MapUtils.getString(article, "videoUrl");
                if (!StringUtils.isEmpty(videoUrl) && holder.itemView instanceof ViewGroup) {
                    playVideo((ViewGroup) holder.itemView, videoUrl, MapUtils.getString(article, "title"));
                } else {
                    open(article);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RowHolder holder) {
        super.onViewRecycled(holder);
        // Only the row that holds the player resets it; recycling any other row leaves playback
        // running.
        if (playerView != null && playerView.getParent() == holder.itemView) {
            resetPlayer();
        }
    }

    private void playVideo(ViewGroup row, String videoUrl, String title) {
        // Releasing and detaching the old player first keeps a single player alive; without it,
        // two rows could play at once.
        resetPlayer();
        playerView = new AliyunVodPlayerView(activity, activity, Color.BLACK, false, "");
        // Appended after the row's existing children at full width, with the height left to the
        // player.
        row.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        source.setTitle(title);
        playerView.setVideoSource(source, false);
        playerView.start();
    }

    /** By articleType: 1 pictures, 3 special, 4/8 link, 6 live, others the news page. */
    private void open(HashMap<String, String> article) {
        String type = MapUtils.getString(article, "articleType");
        // A missing column gives columnId 0, but the null column itself is still passed to the
        // navigator.
        int columnId = column == null ? 0 : column.columnId;
        // The types are compared as strings, so a missing articleType, or one such as "01" or "2",
        // falls through to the news detail page.
        if ("1".equals(type)) {
            ContentNavigator.openImageViewWithColumn(activity, article, columnId, column);
        } else if ("3".equals(type)) {
            ContentNavigator.openSpecialNewsWithColumn(activity, article, column);
        } else if ("4".equals(type) || "8".equals(type)) {
            ContentNavigator.openLinkOrNewsDetail(activity, article, type, column);
        } else if ("6".equals(type)) {
            ContentNavigator.openLivingListDetail(activity, article, column);
        } else {
            ContentNavigator.openNewsDetailWithColumn(activity, article, columnId, column);
        }
    }

    public boolean isPlaying() {
        // With no player this reports false rather than failing.
        return playerView != null && playerView.isPlaying();
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Replaces the reference without releasing the previous player, so the caller is responsible
     * for whatever it swaps out.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Unlike resetPlayer, this keeps the player attached to its row and referenced.
     */
    public void stopVideo() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    /** Releases the player and takes it out of its row. */
    public void resetPlayer() {
        if (playerView != null) {
            playerView.release();
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            // Clearing the field makes isPlaying report false and turns a second resetPlayer into
            // a no-op.
            playerView = null;
        }
    }

    /**
     * Looks up the three row views once per inflated row so binding does not search the layout
     * again.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        ImageView image;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
            time = itemView.findViewById(R.id.news_item_time);
            image = itemView.findViewById(R.id.news_item_image);
        }
    }
}
