/*
 * Holds two lists of article maps. items drives the row count and the rows, while articles feeds
 * the "title" section row, which stacks one view per article in a vertical LinearLayout. Both
 * kinds of row are built fresh in getView without using convertView. Each article view carries its
 * own listener that opens the detail page with the stored column. setData replaces both lists and
 * the column, then refreshes.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the gov-info (政情) page: a row of type "title" shows the top articles as one section,
 * every other row is an article (title and publish time). A click opens the article.
 */
public class HomePoliticalAdapter extends BaseAdapter {
    private final Context context;
    private final Activity activity;
    /**
     * The row source. It is never null after setData, which swaps a null for an empty list.
     */
    private ArrayList<HashMap<String, String>> items;
    /**
     * Shown only inside title rows. When it is empty, such a row is an empty layout.
     */
    private ArrayList<HashMap<String, String>> articles;
    private Column column;

    public HomePoliticalAdapter(Context context, ArrayList<HashMap<String, String>> items, ArrayList<HashMap<String, String>> articles,
                                String keyword, int columnId, Activity activity) {
        // The shorter form passes a null column.
        this(context, items, articles, keyword, columnId, null, activity);
    }

    public HomePoliticalAdapter(Context context, ArrayList<HashMap<String, String>> items, ArrayList<HashMap<String, String>> articles,
                                String keyword, int columnId, Column column, Activity activity) {
        this.context = context;
        this.activity = activity;
        setData(items, articles, keyword, columnId, column);
    }

    public void setData(ArrayList<HashMap<String, String>> items, ArrayList<HashMap<String, String>> articles, String keyword, int columnId, Column column) {
        this.items = items != null ? items : new ArrayList<HashMap<String, String>>();
        this.articles = articles != null ? articles : new ArrayList<HashMap<String, String>>();
        this.column = column;
        // Refreshes so an attached list redraws with the new rows.
        notifyDataSetChanged();
    }

    /** The rows hold no players or timers: nothing to resume. */
    public void onVisible() {
    }

    /** The rows hold no players or timers: nothing to pause. */
    public void onInvisible() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: 0 for title sections and 1 for articles, matching getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose "type" is missing or anything other than "title" counts as an article.
        return "title".equals(items.get(position).get("type")) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // A new section is built on every call, so with n articles, drawing the title row
            // inflates n views each time.
            LinearLayout section = new LinearLayout(context);
            section.setOrientation(LinearLayout.VERTICAL);
            for (HashMap<String, String> article : articles) {
                // Passing section as parent lets inflate take its layout params without attaching;
                // addView does the attaching.
                section.addView(articleView(article, section));
            }
            return section;
        }
        // Article rows also inflate a fresh simple_list_item_2 on every call.
        return articleView(items.get(position), parent);
    }

    private View articleView(final HashMap<String, String> article, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(MapUtils.getString(article, "title"));
        ((TextView) row.findViewById(android.R.id.text2)).setText(MapUtils.getString(article, "publishTime"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity when one was given, otherwise the adapter's context.
                ContentNavigator.openNewsDetail(activity != null ? activity : context, article, column);
            }
        });
        return row;
    }
}
