/*
 * Binds each recommended sub-column to a row showing its name and image, loaded through Glide. A
 * tap hands the bound item to ContentNavigator.openRecSubColumn. The item list is held by
 * reference, and a null list shows no rows.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.newsdetail.bean.RecSubColumnsTypeBean;

import java.util.List;

/**
 * The row of recommended sub-specials in a special column's header: image and name; a tap opens
 * the column the way the app opens a recommended column.
 */
public class RecSpecialColumnAdapter extends RecyclerView.Adapter<RecSpecialColumnAdapter.ViewHolder> {
    private final Context context;
    private final List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> items;

    public RecSpecialColumnAdapter(Context context, List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_special_column, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecSubColumnsTypeBean.RecSubListBean.RecSubsBean item = items.get(position);
        holder.name.setText(item.columnName);
        // The placeholder shows until the image arrives. Glide.with(context) ties the load to that
        // context's lifecycle, so an Activity context stops it when the Activity is destroyed.
        Glide.with(context).load(item.imgUrl).placeholder(R.drawable.holder_31).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final and captured per bind, so a tap opens the item this row currently
                // shows. The Activity argument is null whenever the adapter was given a
                // non-Activity context.
                ContentNavigator.openRecSubColumn(context, item, context instanceof Activity ? (Activity) context : null, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never calls onBindViewHolder on it.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rec_special_image);
            name = itemView.findViewById(R.id.rec_special_name);
        }
    }
}
