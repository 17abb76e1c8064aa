/*
 * RecyclerView list of topic discussions. The static bind fills the shared row (texts, avatar,
 * praise, image grid, row click), and the ListView version reuses it; onBindViewHolder adds the
 * video part. The whole list shares a single player view, and playingPosition records which row
 * owns it. Binds reattach the player only to that row, a new tap releases the old player first,
 * clearData resets it, and restorePlayerView puts it back after fullscreen.
 */
package com.galvovex.houdaoshangang.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.PraiseCallback;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.provider.TopicPraiseStore;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;

import java.util.ArrayList;

/**
 * 话题详情的讨论列表：作者、时间、正文、图片九宫格或视频（行内播放，同时只有一个）、点赞（每条一次，
 * 结果交给 PraiseCallback.priaseResult）和评论数，点一条进讨论详情。popupView 是当前打开的浮层。
 */
public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter<TopicColumnDetailRvAdapter.Holder> {

    public View popupView;
    private final Activity activity;
    private final Context context;
    private final PraiseCallback praiseCallback;
    private TopicDetailMainInfoResponse topicInfo;
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses;
    private final String columnName;
    private TopicDiscussContentResponse.ConfigEntity config;
    /**
     * The one player in the list, or null; it moves between row containers as rows are rebound.
     */
    private AliyunVodPlayerView player;
    /**
     * Adapter position of the row that owns player, or -1 for none.
     */
    private int playingPosition = -1;

    public TopicColumnDetailRvAdapter(int[] itemPosition, Activity activity, Context context, PraiseCallback praiseCallback,
                                      TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses,
                                      String columnName, int topicDetailType) {
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.topicInfo = topicInfo;
        this.discusses = discusses;
        this.columnName = columnName;
    }

    public TopicColumnDetailRvAdapter(int[] itemPosition, Activity activity, Context context, PraiseCallback praiseCallback,
                                      TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses,
                                      String columnName, boolean fromActivity, int topicDetailType) {
        this(itemPosition, activity, context, praiseCallback, topicInfo, discusses, columnName, topicDetailType);
    }

    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
    }

    public void clearData() {
        // Releases and detaches the player before the rows go, so no view stays attached to a
        // removed row.
        if (player != null) {
            player.release();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            player = null;
        }
        // -1 matches no adapter position, so no newly bound row reattaches a player.
        playingPosition = -1;
        discusses.clear();
        notifyDataSetChanged();
    }

    public AliyunVodPlayerView getPlayerView() {
        return player;
    }

    /** 全屏回来后把播放器放回它的行 */
    public void restorePlayerView(AliyunVodPlayerView view) {
        // Rebinding the owning row runs onBindViewHolder, which moves the given view into that
        // row's container.
        player = view;
        notifyItemChanged(playingPosition);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.topic_discuss_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Shared fields first; the lines below add what only this list has, the play button and
        // the player.
        bind(holder, discusses.get(position), topicInfo, columnName, activity, praiseCallback);
        final TopicDetailDiscussListResponse.ListEntity discuss = discusses.get(position);
        final TopicDiscussContentResponse.AttUrlsEntity att = discuss.getAttUrls();
        // A row counts as video when its attachment has at least one entry in videos; a row with
        // pictures only keeps play hidden.
        final boolean video = att != null && att.getVideos() != null && !att.getVideos().isEmpty();
        holder.play.setVisibility(video ? View.VISIBLE : View.GONE);
        // A recycled row may still hold the player from an earlier position, so the container is
        // emptied on every bind.
        holder.playerLayout.removeAllViews();
        if (position == playingPosition && player != null) {
            // A view can have only one parent, so the player leaves its old row before joining
            // this one.
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            holder.playerLayout.addView(player);
        }
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one video plays at a time: the previous player is released and detached
                // before a new one is created.
                if (player != null) {
                    player.release();
                    if (player.getParent() instanceof ViewGroup) {
                        ((ViewGroup) player.getParent()).removeView(player);
                    }
                }
                player = new AliyunVodPlayerView(context, activity, ReaderApplication.getInstace().getThemeColor(),
                        ReaderApplication.getInstace().isOneKeyGray, "");
                // Uses the current adapter position, which stays correct after inserts or removals
                // that the bound position would miss.
                playingPosition = holder.getAdapterPosition();
                holder.playerLayout.addView(player);
                // Plays only the first video URL of the attachment.
                player.play(att.getVideos().get(0).getUrl(), discuss.getContent());
            }
        });
    }

    /** 画一条讨论（两个讨论列表共用） */
    static void bind(Holder h, final TopicDetailDiscussListResponse.ListEntity discuss, final TopicDetailMainInfoResponse topicInfo,
                     final String columnName, final Activity activity, final PraiseCallback praiseCallback) {
        // Taken from the row view, so this static method works for both adapters.
        final Context context = h.itemView.getContext();
        h.name.setText(discuss.getNickName());
        h.time.setText(discuss.getCreateTime());
        h.content.setText(discuss.getContent());
        h.comments.setText(String.valueOf(discuss.getCommentCount()));
        h.praise.setText(String.valueOf(discuss.getPraiseCount()));
        Glide.with(context).load(discuss.getFaceUrl()).into(h.face);
        final TopicPraiseStore store = new TopicPraiseStore(context);
        // A stored praise state above 0 marks the discussion as already praised.
        h.praise.setSelected(store.getPraiseState(discuss.getDiscussID()) > 0);
        h.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rechecked at tap time, so a discussion already stored as praised sends no
                // request.
                if (store.getPraiseState(discuss.getDiscussID()) > 0) {
                    return;
                }
                // No listener is given, so the result comes back only through this callback.
                new PraiseRequest(null).praise(discuss.getDiscussID(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // Stores the listed count plus one (for example, 12 becomes 13), which
                        // also puts the state above 0 for later checks.
                        store.savePraise(discuss.getDiscussID(), discuss.getPraiseCount() + 1);
                        v.setSelected(true);
                        if (praiseCallback != null) {
                            praiseCallback.priaseResult(json);
                        }
                    }

                    // On failure the button stays unselected and nothing is stored, so the user
                    // can tap again.
                    @Override
                    public void onFail(String error) {
                    }
                });
            }
        });
        // Picture URLs in order; the image viewer gets this list and the tapped index.
        final ArrayList<String> pics = new ArrayList<>();
        TopicDiscussContentResponse.AttUrlsEntity att = discuss.getAttUrls();
        if (att != null && att.getPics() != null) {
            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : att.getPics()) {
                pics.add(pic.getUrl());
            }
        }
        h.images.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pics.isEmpty()) {
            // Three-column grid; a new layout manager and image adapter are set on every bind.
            h.images.setLayoutManager(new GridLayoutManager(context, 3));
            TopicDetailDiscussAdapter imageAdapter = new TopicDetailDiscussAdapter(context, pics);
            imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                    intent.putStringArrayListExtra("topic_discuss_images_list", pics);
                    intent.putExtra("current_image_positon", position);
                    context.startActivity(intent);
                }
            });
            h.images.setAdapter(imageAdapter);
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                intent.putExtra("topicID", String.valueOf(discuss.getTopicID()));
                // Without topic info, the column name serves as both the topic title and the news
                // title.
                intent.putExtra("topicTitle", topicInfo != null ? topicInfo.getTitle() : columnName);
                intent.putExtra("discussID", discuss.getDiscussID());
                intent.putExtra("newsTitle", topicInfo != null ? topicInfo.getTitle() : columnName);
                intent.putExtra("columnFullName", columnName);
                intent.putExtra("isFromTopicDetail", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return discusses == null ? 0 : discusses.size();
    }

    /**
     * Row holder shared by both discussion adapters; only this adapter puts a player into
     * playerLayout.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView face;
        final TextView name;
        final TextView time;
        final TextView content;
        final RecyclerView images;
        final ImageView play;
        final RelativeLayout playerLayout;
        final TextView comments;
        final TextView praise;

        Holder(View view) {
            super(view);
            face = view.findViewById(R.id.topic_discuss_face);
            name = view.findViewById(R.id.topic_discuss_name);
            time = view.findViewById(R.id.topic_discuss_time);
            content = view.findViewById(R.id.topic_discuss_content);
            images = view.findViewById(R.id.topic_discuss_images);
            play = view.findViewById(R.id.topic_discuss_play);
            playerLayout = view.findViewById(R.id.topic_discuss_player);
            comments = view.findViewById(R.id.topic_discuss_comments);
            praise = view.findViewById(R.id.topic_discuss_praise);
        }
    }
}
