/*
 * Binds each article map of a subscription's detail list into a row, and keeps at most one inline
 * video player for the whole adapter. The player and the row it sits in are shared state. A play
 * tap stops the old player, creates a new one and records its row, and every later bind of that
 * row re-attaches the player there. A row tap stops playback before navigating. The host can read,
 * stop, or hand back the player after full screen.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号详情的稿件列表：标题、图片、时间和阅读数；视频稿件点封面在行内播放（同时只有一个），点一行打开稿件。
 */
public class SubDetailAdapter extends RecyclerView.Adapter<SubDetailAdapter.Holder> {

    private final Context context;
    private final ArrayList<HashMap<String, String>> articles;
    private final Column column;
    private final String logoUrl;
    /**
     * The one player shared by all rows; null when nothing is playing.
     */
    private AliyunVodPlayerView player;
    /**
     * Adapter position of the row that holds the player, or -1. stopPlayer and the play click keep
     * it in step with player.
     */
    private int playingPosition = -1;

    public SubDetailAdapter(Context context, ArrayList<HashMap<String, String>> articles, int style, Column column, String logoUrl) {
        this.context = context;
        this.articles = articles;
        this.column = column;
        this.logoUrl = logoUrl;
    }

    public AliyunVodPlayerView getPlayer() {
        return player;
    }

    /** 正在播放的行，没有为 -1 */
    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Releases the player, detaches it from its row and clears both fields. It then notifies the
     * old row so that row's container is emptied when it rebinds. With nothing playing, it only
     * resets the position.
     */
    public void stopPlayer() {
        if (player != null) {
            player.release();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            player = null;
        }
        int old = playingPosition;
        playingPosition = -1;
        if (old >= 0) {
            notifyItemChanged(old);
        }
    }

    /** 全屏回来后把播放器放回它的行 */
    public void restorePlayer(AliyunVodPlayerView view) {
        // Leaves playingPosition unchanged, so the player returns to the row recorded before full
        // screen once that row rebinds.
        player = view;
        notifyItemChanged(playingPosition);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.sub_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final HashMap<String, String> article = articles.get(position);
        holder.title.setText(MapUtils.getString(article, "title"));
        holder.time.setText(MapUtils.getString(article, "publishTime"));
        holder.readCount.setText(MapUtils.getString(article, "countClick"));
        String pic = MapUtils.getString(article, "pic1");
        holder.image.setVisibility(pic == null || pic.isEmpty() ? View.GONE : View.VISIBLE);
        Glide.with(context).load(pic).into(holder.image);
        final boolean video = "2".equals(MapUtils.getString(article, "articleType")) && !MapUtils.getString(article, "videoUrl").isEmpty();
        holder.play.setVisibility(video ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the container is emptied first. Otherwise a player left over
        // from an earlier row could stay visible here.
        holder.playerLayout.removeAllViews();
        if (position == playingPosition && player != null) {
            // A view can have only one parent, so the player is detached from its current
            // container before being added to this one.
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            holder.playerLayout.addView(player);
        }
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any current video first, so only one player exists at a time. The context
                // is cast to Activity, so the adapter must be built with an Activity context.
                stopPlayer();
                player = new AliyunVodPlayerView(context, (Activity) context, ReaderApplication.getInstace().getThemeColor(),
                        ReaderApplication.getInstace().isOneKeyGray, MapUtils.getString(article, "countClick"));
                // Taken from the holder rather than from the bound position, which can be stale
                // after items move.
                playingPosition = holder.getAdapterPosition();
                holder.playerLayout.addView(player);
                player.play(MapUtils.getString(article, "videoUrl"), MapUtils.getString(article, "title"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer();
                // Writes the logo URL into the article map itself, so the entry in the adapter's
                // list keeps this key afterwards.
                article.put("logourl", logoUrl);
                ContentNavigator.openLinkOrNewsDetail(context, article, MapUtils.getString(article, "articleType"), column);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles == null ? 0 : articles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView readCount;
        final ImageView image;
        final ImageView play;
        final RelativeLayout playerLayout;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.sub_detail_item_title);
            time = view.findViewById(R.id.sub_detail_item_time);
            readCount = view.findViewById(R.id.sub_detail_item_read);
            image = view.findViewById(R.id.sub_detail_item_image);
            play = view.findViewById(R.id.sub_detail_item_play);
            playerLayout = view.findViewById(R.id.sub_detail_item_player);
        }
    }
}
