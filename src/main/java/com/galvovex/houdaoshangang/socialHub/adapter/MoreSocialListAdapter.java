/*
 * Lists circles with avatar, title and description and works in one of two modes. In picker mode a
 * row tap returns the circle's fileID and title to the calling Activity and closes it. Otherwise a
 * row tap opens the circle detail page. A join button, shown unless the list is a picker or isMine
 * is 1, asks RecSocialPresenter to join or leave. After a successful reply it updates the bean's
 * isFollow and the button label in place.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.RecSocialPresenter;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 圈子列表：头像、名称、简介。选择圈子时（fromSelectSocial）点一行把 aid、name 交回（结果码 12335）；
 * 否则点一行进详情，不是自己建的圈子有“加入/已加入”按钮。
 */
public class MoreSocialListAdapter extends RecyclerView.Adapter<MoreSocialListAdapter.Holder> {

    /**
     * A value of 1 hides the join button on every row.
     */
    private final int isMine;
    private final int isMyFollow;
    /**
     * True when the list is a picker. Rows then return a choice instead of opening details, and
     * the join button is hidden.
     */
    private final boolean fromSelectSocial;
    private final ArrayList<RecSocialListBean> list;
    private final int themeColor;
    private final Context context;
    private final RecSocialPresenter presenter;

    public MoreSocialListAdapter(int isMine, int isMyFollow, boolean fromSelectSocial, ArrayList<RecSocialListBean> list, int themeColor,
                                 Context context, RecSocialPresenter presenter) {
        this.isMine = isMine;
        this.isMyFollow = isMyFollow;
        this.fromSelectSocial = fromSelectSocial;
        this.list = list;
        this.themeColor = themeColor;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.more_social_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final RecSocialListBean bean = list.get(position);
        holder.title.setText(bean.title);
        holder.description.setText(bean.description);
        Glide.with(context).load(bean.circleAvatar).into(holder.avatar);
        // The button is hidden in picker mode or when isMine is 1; otherwise it is shown with the
        // label for the row's current isFollow.
        holder.join.setVisibility(fromSelectSocial || isMine == 1 ? View.GONE : View.VISIBLE);
        showJoin(holder.join, "1".equals(bean.isFollow));
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollow is read at click time, so a second tap after a successful toggle sends
                // the opposite request. Example: isFollow "1" sends "0"; on success isFollow
                // becomes "0" and the plain join label is shown.
                final boolean joined = "1".equals(bean.isFollow);
                presenter.followSocial(joined ? "0" : "1", bean.fileID, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only a reply with success true flips the flag and the label. The msg
                            // is toasted in either case, and an unparsable reply is dropped
                            // without a toast.
                            if (object.optBoolean("success")) {
                                bean.isFollow = joined ? "0" : "1";
                                showJoin(holder.join, !joined);
                            }
                            ToastUtils.show(object.optString("msg"));
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show("操作失败");
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picker that was not given an Activity context falls through and opens the
                // detail page instead.
                if (fromSelectSocial && context instanceof Activity) {
                    // Hands back the circle's fileID as "aid" and its title as "name" with result
                    // code 12335, then closes the picking screen.
                    Intent result = new Intent();
                    result.putExtra("aid", bean.fileID);
                    result.putExtra("name", bean.title);
                    ((Activity) context).setResult(12335, result);
                    ((Activity) context).finish();
                } else {
                    new SocialShareHelper().openCircleDetail(context, bean.fileID);
                }
            }
        });
    }

    /**
     * Joined rows get the joined label in a fixed colour; other rows get the join label in
     * themeColor.
     */
    private void showJoin(TextView join, boolean joined) {
        join.setText(joined ? "已加入" : "加入");
        join.setTextColor(joined ? 0xff999999 : themeColor);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView description;
        final TextView join;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.social_item_avatar);
            title = view.findViewById(R.id.social_item_title);
            description = view.findViewById(R.id.social_item_description);
            join = view.findViewById(R.id.social_item_join);
        }
    }
}
