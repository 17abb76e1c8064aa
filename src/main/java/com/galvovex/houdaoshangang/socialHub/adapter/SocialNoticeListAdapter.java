/*
 * Lists a circle's notices, each row showing the notice title and creation time. A tap starts
 * SocialNoticeDetailActivity with that notice's noticeID.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.socialHub.SocialNoticeDetailActivity;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.presenter.NoticeListPresenter;

import java.util.ArrayList;

/**
 * 圈子公告列表：标题和时间，点一条看公告详情
 */
public class SocialNoticeListAdapter extends RecyclerView.Adapter<SocialNoticeListAdapter.Holder> {

    private final Fragment fragment;
    private final String pageType;
    private final String aid;
    private final String type;
    private final ArrayList<SocialDetailBean.infoBean> list;
    private final int themeColor;
    private final Context context;
    private final NoticeListPresenter presenter;

    public SocialNoticeListAdapter(Fragment fragment, String pageType, String aid, String type, ArrayList<SocialDetailBean.infoBean> list,
                                   int themeColor, Context context, NoticeListPresenter presenter) {
        this.fragment = fragment;
        this.pageType = pageType;
        this.aid = aid;
        this.type = type;
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the search article row layout; its title and time views carry the notice title
        // and creation time.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SocialDetailBean.infoBean notice = list.get(position);
        holder.title.setText(notice.title);
        holder.time.setText(notice.creatTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialNoticeDetailActivity.class);
                // Only the noticeID is passed, and the notice's other fields stay behind.
                intent.putExtra("noticeID", notice.noticeID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.search_article_title);
            time = view.findViewById(R.id.search_article_time);
        }
    }
}
