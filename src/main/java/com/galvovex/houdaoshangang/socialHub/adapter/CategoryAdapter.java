/*
 * Shows a row of single-choice category chips built in code, optionally headed by a synthetic
 * "all" entry. setData rebuilds the item list and resets the selection. onBindViewHolder
 * highlights the chip whose index equals selected. A tap moves the selection, redraws every chip
 * and then reports the tapped position and bean to the listener.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.socialHub.bean.CategoryBean;

import java.util.ArrayList;

/**
 * 圈子分类标签，单选。withAll 时第一项为“全部”（id 0），并先选中它
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, int position, CategoryBean categoryBean);
    }

    /**
     * When true, position 0 is always the synthetic "all" entry, and it starts out selected after
     * each setData.
     */
    private final boolean withAll;
    private final Context context;
    private final ArrayList<CategoryBean> items = new ArrayList<>();
    private OnCategoryClickListener listener;
    /**
     * Index of the highlighted chip; -1 means none, because no adapter position can equal it.
     */
    private int selected;

    public CategoryAdapter(boolean withAll, ArrayList<CategoryBean> list, Context context, boolean selectFirst) {
        this.withAll = withAll;
        this.context = context;
        setData(list);
    }

    public void setData(ArrayList<CategoryBean> list) {
        items.clear();
        if (withAll) {
            // The synthetic entry is given only a name, so its id stays at the int default 0.
            CategoryBean all = new CategoryBean();
            all.name = "全部";
            items.add(all);
        }
        if (list != null) {
            items.addAll(list);
        }
        // With the "all" entry the selection resets to it; without it nothing is highlighted until
        // the first tap.
        selected = withAll ? 0 : -1;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        // Padding and margins are raw pixel values, so chip spacing does not scale with screen
        // density.
        chip.setPadding(24, 8, 24, 8);
        chip.setBackgroundResource(R.drawable.topic_item_bg);
        // the layout manager's own kind (FlexboxLayoutManager casts its children's params to FlexItem)
        RecyclerView.LayoutParams params = ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
        params.setMargins(8, 8, 8, 8);
        chip.setLayoutParams(params);
        return new Holder(chip);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final CategoryBean bean = items.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(bean.name);
        chip.setSelected(position == selected);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full redraw is needed so that the previously highlighted chip is rebound with
                // setSelected(false) as well as the new one set to true.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCategoryClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
