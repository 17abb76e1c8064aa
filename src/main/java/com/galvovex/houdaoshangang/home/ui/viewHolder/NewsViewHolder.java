/*
 * Row holder for a RecyclerView: ButterKnife.bind fills its three view fields from itemView
 * through NewsViewHolder_ViewBinding, so the fields can be used once the constructor returns.
 */
package com.galvovex.houdaoshangang.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.RoundImageView;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageview)
    public RoundImageView imageview;
    @BindView(R.id.parent_layout)
    public LinearLayout parent_layout;
    @BindView(R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;


    public NewsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
