/*
 * Lays out an optional strip row, present only when subColumns is non-empty, followed by the
 * articles, so an article's index is its position minus headerCount. Top rows and ordinary article
 * rows share the news_list_item layout and differ only in which picture key they try first. A tap
 * on a strip entry opens that child column through ContentNavigator.openColumn. A tap on an
 * article goes through open, which picks the screen by articleType.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of a column's article list: a strip of the child columns (when there are any), then
 * one row per article (title, publish time, first picture). The first topNum articles are the
 * top rows, shown with their big picture. A tap opens the article by its type, or the child column.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.RowHolder> {
    /**
     * View type codes. onCreateViewHolder only tests for TYPE_COLUMNS, so top rows and plain rows
     * get the same layout.
     */
    private static final int TYPE_COLUMNS = 0;
    private static final int TYPE_TOP = 1;
    private static final int TYPE_ARTICLE = 2;

    private final Context context;
    private final Column column;
    private final ArrayList<HashMap<String, String>> articles;
    private final int topNum;
    /**
     * Must not be null, because headerCount calls isEmpty on it.
     */
    private final ArrayList<NewColumn> subColumns;

    /**
     * The lists are kept by reference, so later changes by the caller show only after a notify.
     */
    public NewsListAdapter(Context context, Column column, ArrayList<HashMap<String, String>> articles, int topNum, boolean hasTopData, boolean hasAdvData, boolean hasSpecialData, ArrayList<NewColumn> subColumns) {
        this.context = context;
        this.column = column;
        this.articles = articles;
        this.topNum = topNum;
        this.subColumns = subColumns;
    }

    /**
     * Either 0 or 1, because all child columns go into one strip row.
     */
    private int headerCount() {
        return subColumns.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_COLUMNS;
        }
        // Example: with child columns and topNum 2, position 0 is the strip, positions 1 and 2 are
        // top rows (articles 0 and 1), and position 3 onward holds plain articles.
        return position - headerCount() < topNum ? TYPE_TOP : TYPE_ARTICLE;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COLUMNS) {
            LinearLayout strip = new LinearLayout(context);
            // The strip fills the width and wraps its height. It has no news_list_item children,
            // so its RowHolder fields are null.
            strip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(strip);
        }
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COLUMNS) {
            LinearLayout strip = (LinearLayout) holder.itemView;
            // Cleared first because a recycled strip still holds the entries from its previous
            // bind.
            strip.removeAllViews();
            for (final NewColumn child : subColumns) {
                TextView name = new TextView(context);
                name.setText(child.columnName);
                // The padding values are raw pixels, not dp.
                name.setPadding(24, 16, 24, 16);
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentNavigator.openColumn(context, Column.NewColumn2ColumnBean(child), 0);
                    }
                });
                strip.addView(name);
            }
            return;
        }
        final HashMap<String, String> article = articles.get(position - headerCount());
        holder.title.setText(MapUtils.getString(article, "title"));
        holder.time.setText(MapUtils.getString(article, "publishTime"));
        // Top rows try "bigPic" first; other rows try "pic1".
        String pic = MapUtils.getString(article, getItemViewType(position) == TYPE_TOP ? "bigPic" : "pic1");
        // Falls back to pic1 when the chosen value is empty or does not start with "http". For
        // example, an empty bigPic with a pic1 that starts with http loads pic1. For plain rows
        // this re-reads pic1 and gets the same value.
        if (StringUtils.isEmpty(pic) || !pic.startsWith("http")) {
            pic = MapUtils.getString(article, "pic1");
        }
        // With no picture the image view is hidden, so a recycled row does not show the previous
        // row's picture.
        holder.image.setVisibility(StringUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(pic)) {
            Glide.with(context).load(pic).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(article);
            }
        });
    }

    /** By articleType: 1 pictures, 3 special, 4/8 link, 6 live, others the news page. */
    private void open(HashMap<String, String> article) {
        // Any value not listed, including an absent one, falls through to the news detail page.
        String type = MapUtils.getString(article, "articleType");
        if ("1".equals(type)) {
            // This branch and the default branch read column.columnId, so taps there need a
            // non-null column.
            ContentNavigator.openImageViewWithColumn(context, article, column.columnId, column);
        } else if ("3".equals(type)) {
            ContentNavigator.openSpecialNewsWithColumn(context, article, column);
        } else if ("4".equals(type) || "8".equals(type)) {
            ContentNavigator.openLinkOrNewsDetail(context, article, type, column);
        } else if ("6".equals(type)) {
            ContentNavigator.openLivingListDetail(context, article, column);
        } else {
            ContentNavigator.openNewsDetailWithColumn(context, article, column.columnId, column);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        ImageView image;

        /**
         * Strip rows lack these ids, so their fields stay null; they are never touched because
         * onBindViewHolder returns early for the strip.
         */
        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
            time = itemView.findViewById(R.id.news_item_time);
            image = itemView.findViewById(R.id.news_item_image);
        }
    }
}
