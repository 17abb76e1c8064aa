/*
 * Changes only how new pages enter the list: refreshItems replaces the contents and appendItems
 * adds to the end, each followed by a single redraw. Row building stays in the parent adapter.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.app.Activity;
import android.content.Context;

import com.galvovex.houdaoshangang.political.model.PoliticalBean;

import java.util.ArrayList;

/**
 * My questions: like the public list, but every status is shown (pending, refused, submitted).
 */
public class MyPoliticalListAdatper extends PoliticalListAdatper {

    public MyPoliticalListAdatper(Activity activity, Context context, ArrayList<PoliticalBean.PoliticalListchildBean> items, int sourceId) {
        super(activity, context, items, sourceId);
    }

    @Override
    public void refreshItems(ArrayList<PoliticalBean.PoliticalListchildBean> items) {
        // Copied before clearing, so a caller passing the same list that clearItems empties does
        // not lose its rows.
        ArrayList<PoliticalBean.PoliticalListchildBean> copy = new ArrayList<>(items);
        clearItems();
        getItems().addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public void appendItems(ArrayList<PoliticalBean.PoliticalListchildBean> items) {
        getItems().addAll(new ArrayList<>(items));
        notifyDataSetChanged();
    }
}
