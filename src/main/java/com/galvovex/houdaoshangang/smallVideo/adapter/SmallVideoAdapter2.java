/*
 * Binds each row of an article list (a map of string fields) to a full-screen page with cover,
 * title, praise and comment counts, a deleted notice and the first related video. Per-article
 * state lives in maps keyed by fileID, namely related lists, deleted flags and stat counts.
 * Editor, praise state and comment count are held for one article only, the one passed to
 * setDataMap, and show only on its page. The setters just store data, so the caller must notify
 * the adapter for pages to redraw, and praise taps go to the player view.
 */
package com.galvovex.houdaoshangang.smallVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.smallVideo.bean.SmallRelatedVideoBean;
import com.galvovex.houdaoshangang.smallVideo.view.AliyunListPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of the full-screen swipe player: one video a page (the player view is moved into
 * the current page's container), with its title, editor, praise and comment counts, the first
 * related video, and the deleted notice.
 */
public class SmallVideoAdapter2 extends RecyclerView.Adapter<SmallVideoAdapter2.SmallVideoViewHolder> {
    private final Context context;
    public Column currentColumn;
    private AliyunListPlayerView playerView;
    /**
     * setData replaces this list; it is never null.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private HashMap<String, List<SmallRelatedVideoBean>> relatedMap = new HashMap<>();
    private HashMap<String, Boolean> deleted = new HashMap<>();
    private HashMap<String, ArticalStatCountBean> countBeans = new HashMap<>();
    /**
     * The article shown now; its fileID decides which page shows editor, isPraise and
     * countDiscuss.
     */
    private HashMap dataMap;
    private String editor, columnId;
    private boolean isPraise;
    private int countDiscuss;

    public SmallVideoAdapter2(Context context, Column currentColumn) {
        this.context = context;
        this.currentColumn = currentColumn;
    }

    /**
     * Until this is set, praise taps do nothing.
     */
    public void setPlayerView(AliyunListPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Related videos of the article shown now (setDataMap). */
    public void setRelatedData(List<SmallRelatedVideoBean> related) {
        // Ignored until setDataMap has been called; String.valueOf turns a missing fileID into the
        // key "null".
        if (dataMap != null) relatedMap.put(String.valueOf(dataMap.get("fileID")), related);
    }

    public void setRelatedListData(HashMap<String, List<SmallRelatedVideoBean>> maps) {
        relatedMap.putAll(maps);
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setEditorData(String editor) {
        this.editor = editor;
    }

    /**
     * Merges the flags by fileID; for lookups to match, keys must be String and values Boolean,
     * and true shows the deleted notice on that page.
     */
    public void setArticleDelete(HashMap map) {
        deleted.putAll(map);
    }

    public void setDataMap(HashMap map) {
        dataMap = map;
    }

    /**
     * Applies only to the page of the article given to setDataMap.
     */
    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public void setMapCountBean(HashMap<String, ArticalStatCountBean> map) {
        // Replaces the whole map, which must not be null because binding and clicks call get on
        // it.
        countBeans = map;
    }

    public void setCommentDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    /** Shows the praise count and state of article id on holder (null: not on screen). */
    public void updatePraiseState(SmallVideoViewHolder holder, String id) {
        ArticalStatCountBean bean = countBeans.get(id);
        // Does nothing when the page is off screen or no counts exist for the id.
        if (holder == null || bean == null) return;
        holder.praise.setText((bean.getIsPraise() == 1 ? "已赞 " : "点赞 ") + bean.getCountPraise());
    }

    @Override
    public SmallVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmallVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.small_video_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SmallVideoViewHolder holder, int position) {
        HashMap<String, String> row = data.get(position);
        final String id = String.valueOf(row.get("fileID"));
        // Prefers pic1 and falls back to videoImgUrl when pic1 is null or empty.
        String pic = row.get("pic1") != null && !row.get("pic1").isEmpty() ? row.get("pic1") : row.get("videoImgUrl");
        if (pic == null || pic.isEmpty()) {
            // Clearing Glide's load first keeps an earlier image from landing on a reused holder
            // after the placeholder is set.
            Glide.with(context).clear(holder.cover);
            holder.cover.setImageResource(R.drawable.holder_big_169);
        } else Glide.with(context).load(pic).into(holder.cover);
        holder.title.setText(row.get("title"));
        boolean current = dataMap != null && id.equals(String.valueOf(dataMap.get("fileID")));
        // Other pages get empty text, so a recycled holder does not keep the previous page's
        // editor.
        holder.editor.setText(current && editor != null ? "编辑：" + editor : "");
        holder.deleted.setVisibility(Boolean.TRUE.equals(deleted.get(id)) ? View.VISIBLE : View.GONE);
        ArticalStatCountBean bean = countBeans.get(id);
        // The praised state comes from isPraise on the current page only, and the count from
        // countBeans or 0; for example, isPraise true on the current page with a count of 5 gives
        // "已赞 5".
        holder.praise.setText((isPraise && current ? "已赞 " : "点赞 ") + (bean == null ? 0 : bean.getCountPraise()));
        // With a bean, its comment count is used; without one, countDiscuss is used on the current
        // page and 0 elsewhere.
        holder.comment.setText("评论 " + (bean == null ? (current ? countDiscuss : 0) : bean.getCountDiscuss()));
        // A value of "1" in thumbsClosed or discussClosed hides the praise or comment button.
        holder.praise.setVisibility("1".equals(row.get("thumbsClosed")) ? View.GONE : View.VISIBLE);
        holder.comment.setVisibility("1".equals(row.get("discussClosed")) ? View.GONE : View.VISIBLE);
        holder.praise.setOnClickListener(v -> {
            ArticalStatCountBean b = countBeans.get(id);
            // The bean is read again at tap time, so a praise recorded after binding blocks a
            // second one.
            if (playerView != null && (b == null || b.getIsPraise() != 1)) playerView.praiseArticle(true, id);
        });
        // Only the first related video is shown and opened.
        final List<SmallRelatedVideoBean> related = relatedMap.get(id);
        if (related != null && !related.isEmpty()) {
            holder.related.setVisibility(View.VISIBLE);
            holder.related.setText("相关：" + related.get(0).getTitle());
            holder.related.setOnClickListener(v -> ContentNavigator.openRelatedVideoDetail(context, related.get(0)));
        } else {
            holder.related.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views of one page; the player view is moved into playerContainer, and the getters give code
     * outside the adapter access to the other views.
     */
    public static class SmallVideoViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout playerContainer;
        final ImageView cover, pauseButton;
        final View placeholder, pauseCover;
        public final View selectedMask;
        final TextView title, editor, praise, comment, related, deleted;

        SmallVideoViewHolder(View view) {
            super(view);
            playerContainer = view.findViewById(R.id.player_layout);
            cover = view.findViewById(R.id.left_img);
            placeholder = view.findViewById(R.id.placeholder_view);
            selectedMask = view.findViewById(R.id.selected_mask);
            pauseCover = view.findViewById(R.id.pause_cover);
            pauseButton = view.findViewById(R.id.pause_button);
            title = view.findViewById(R.id.title);
            editor = view.findViewById(R.id.editor);
            praise = view.findViewById(R.id.praise);
            comment = view.findViewById(R.id.comment);
            related = view.findViewById(R.id.related);
            deleted = view.findViewById(R.id.deleted_view);
        }

        public FrameLayout getPlayerContainer() {
            return playerContainer;
        }

        public View getPlaceholderView() {
            return placeholder;
        }

        public ImageView getCoverView() {
            return cover;
        }

        public View getPauseCover() {
            return pauseCover;
        }

        public ImageView getPauseButton() {
            return pauseButton;
        }

        public TextView getDeletedView() {
            return deleted;
        }
    }
}
