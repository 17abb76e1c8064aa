/*
 * Shows a list of tags, each with a title cut to six characters, a picture and a check icon, and
 * tracks checked rows in a map keyed by position. The map is seeded at construction from each
 * tag's isFollow flag or from a matching entry in the followed list. A row click flips that row's
 * entry, tells the listener and redraws every row. Callers read the selection through
 * getCheckedMap, and initChecked(true) clears it.
 */
package com.galvovex.houdaoshangang.classTag.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.classTag.bean.ClassTagBean;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassTagAdapter extends RecyclerView.Adapter<ClassTagAdapter.ClassTagViewHolder> {
    /**
     * Must be non-null when the adapter is built, since initChecked calls size() on it; checkedMap
     * needs an entry for every position, so initChecked must run again after this list changes
     * length.
     */
    public List<ClassTagBean> tags;
    /**
     * A tag whose own isFollow is false still starts checked when this list holds an entry with
     * the same id and isFollow true.
     */
    public ArrayList<ClassTagBean> followedTags;
    public ClassTagAdapter.OnItemClickListener itemClickListener;
    /**
     * Keyed by list index rather than tag id, so entries match tags only while their order stays
     * the same.
     */
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    private Context context;

    public int selectionMode = 0;

    public ClassTagAdapter(List<ClassTagBean> tags, ArrayList<ClassTagBean> followedTags, Context context) {
        this.tags = tags;
        this.followedTags = followedTags;
        this.context = context;
        boolean isLogins = ReaderApplication.getInstace().isLogins;
        initChecked(false);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassTagViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //设置
        String title = this.tags.get(position).tagName;
        // Titles over six characters are cut, e.g. "Technology" shows as "Techno..."; shorter or
        // null titles are set unchanged.
        if (!StringUtils.isNull(title) && title.length() > 6) {
            title = title.substring(0, 6) + "...";
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText(title);
        }
        Glide.with(context).load(this.tags.get(position).tagPic).centerCrop().placeholder(R.drawable.holder_11).into(holder.picView);
        //选中状态
        final boolean isChecked = checkedMap.get(position);
        holder.checkView.setImageDrawable(context.getResources().getDrawable(isChecked ? R.drawable.checkbox_sel_new_icon : R.drawable.checkbox_normal_new_icon));

        // Only the picture and the check icon are grayed; the title keeps its color.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            ViewGrayUtils.setGray(holder.picView);
            ViewGrayUtils.setGray(holder.checkView);
        }

        // This replaces the listener the ViewHolder constructor set on the same view. isChecked is
        // the value at bind time, and notifyDataSetChanged rebinds every row, so the next click
        // sees the new state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置，刷新
                setChecked(position, !isChecked);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, tags.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ClassTagAdapter.ClassTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean oldVersion = ReaderApplication.getInstace().olderVersion;
        itemView = inflater.inflate(R.layout.class_tag_item_layout, parent, false);
        return new ClassTagAdapter.ClassTagViewHolder(itemView);
    }

    /**
     * With true, every row is set unchecked and the list redrawn; with false, each row's state is
     * rebuilt from tags and followedTags without a redraw.
     */
    public void initChecked(boolean isAllChecked) {
        for (int i = 0; i < tags.size(); i++) {
            if (isAllChecked) {
                checkedMap.put(i, false);
            } else {
                ClassTagBean tagBean = this.tags.get(i);
                boolean isFollow = tagBean.isFollow;
                //flag为false，才去followTags判断是否有选中
                if (!isFollow && (followedTags != null && followedTags.size() > 0)) {
                    for (int j = 0; j < followedTags.size(); j++) {
                        ClassTagBean followTagBean = followedTags.get(j);
                        // Example: a tag with id 7 and isFollow false, plus a followed entry with
                        // id 7 and isFollow true, makes the row checked and also sets isFollow
                        // true on the tag object itself.
                        if (followTagBean.id == tagBean.id && followTagBean.isFollow) {
                            this.tags.get(i).isFollow = true;
                            isFollow = true;
                        }
                    }
                }
                checkedMap.put(i, isFollow);
            }
        }
        if (isAllChecked) {
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show on the rows' next
     * bind.
     */
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only updates the map; the row changes on screen after a notify call.
     */
    public void setChecked(int position, boolean check) {
        checkedMap.put(position, check);
    }

    public class ClassTagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView picView;
        ImageView checkView;
        LinearLayout parentLayout;

        /**
         * Looks up the row's child views once per holder, so binding reuses them instead of
         * searching the layout again.
         */
        public ClassTagViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            picView = view.findViewById(R.id.pic);
            checkView = view.findViewById(R.id.right_check_img);
            parentLayout = view.findViewById(R.id.parent_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition(), tags.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ClassTagBean tagBean);
    }

}
