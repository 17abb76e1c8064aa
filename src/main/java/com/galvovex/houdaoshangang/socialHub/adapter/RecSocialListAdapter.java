/*
 * Shows a horizontal strip of recommended circles, each with its avatar and title. Tapping an item
 * opens that circle's detail page through SocialShareHelper, using the fileID of the bean bound to
 * the row.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;

import java.util.ArrayList;

/**
 * 推荐圈子横条：头像和名称，点一个进圈子详情
 */
public class RecSocialListAdapter extends RecyclerView.Adapter<RecSocialListAdapter.Holder> {

    private ArrayList<RecSocialListBean> list;
    private final int themeColor;
    private final Context context;

    public RecSocialListAdapter(ArrayList<RecSocialListBean> list, int themeColor, Context context) {
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
    }

    /**
     * Only swaps the list reference and does not notify. The caller has to call
     * notifyDataSetChanged afterwards, or the visible rows keep showing the old data until they
     * are rebound.
     */
    public void setData(ArrayList<RecSocialListBean> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.rec_social_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RecSocialListBean bean = list.get(position);
        holder.title.setText(bean.title);
        Glide.with(context).load(bean.circleAvatar).into(holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is created for each tap, and the bean captured at bind time
                // supplies the circle's fileID.
                new SocialShareHelper().openCircleDetail(context, bean.fileID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.social_item_avatar);
            title = view.findViewById(R.id.social_item_title);
        }
    }
}
