/*
 * Shows a list of users as rows with an avatar, a nickname, a fan count and a follow button.
 * onCreateViewHolder inflates one of two layouts, and MyViewHolder has ButterKnife fill its view
 * fields; onBindViewHolder then fills a row from the bean at its position. A follow tap goes
 * through FollowClickListener and FollowCallback, which reach into this adapter's package-private
 * beans, context, followManager and socialApi, so those fields are state shared with the follow
 * flow. A row tap opens that user's page.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.bean.SocialUserListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.socialHub.presenter.SocialEventListener;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;

public class SocialUserListAdapter extends RecyclerView.Adapter<SocialUserListAdapter.MyViewHolder>{
    /**
     * Holds the rows shown; FollowCallback writes a new relateType into these entries after a
     * follow change. A null list shows no rows.
     */
    ArrayList<SocialUserListBean.listBean> beans;
    Context context;
    private ItemListener itemListener = null;
    private int mode;
    private String listType;
    /**
     * Maps relation types to follow actions and button states, and opens user pages.
     */
    SocialShareHelper followManager;
    private SocialEventListener eventListener;
    FollowPresenter socialApi;

    public SocialUserListAdapter(ArrayList<SocialUserListBean.listBean> beans, String listType, int mode, Context context, SocialEventListener eventListener) {
        this.beans = beans;
        this.listType = listType;
        this.mode = mode;
        this.context = context;
        this.eventListener = eventListener;
        this.followManager = new SocialShareHelper();
        this.socialApi = new FollowPresenter(context);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry is skipped and its row is left as it was.
        final SocialUserListBean.listBean bean = beans.get(position);
        if (bean != null) {
            // relateType "3" marks a mutual follow
            bean.isEachFollow = "3".equals(bean.relateType);
            String faceUrl = bean.faceUrl;
            // The default icon serves both as the loading placeholder and as the image when no
            // remote avatar is loaded.
            Drawable drawable = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            // The avatar URL is fetched only when it is non-empty and the application's
            // isAgreeWifiLoadPic flag is set.
            if(!StringUtils.isEmpty(faceUrl)&& ReaderApplication.getInstace().isAgreeWifiLoadPic){
                com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context)
                        .load(faceUrl);
                request.placeholder(drawable).into(holder.header_img);
            }
            else{
                holder.header_img.setImageDrawable(drawable);
            }
            if (ReaderApplication.getInstace().isOneKeyGray){
                ViewGrayUtils.setGray(holder.header_img);
            }
            holder.title.setText(bean.nickName);

            // A blank fan count shows as zero, so a null fansNum gives "0粉丝" and "12" gives
            // "12粉丝".
            if ("fans".equals(listType)) {
                holder.fans_count.setText((StringUtils.isBlank(bean.fansNum) ? "0" : bean.fansNum) + "粉丝");
            } else {
                holder.fans_count.setText((StringUtils.isBlank(bean.fansNum) ? "0" : bean.fansNum) + "粉丝");
            }

            followManager.updateFollowView(context,bean.relateType,holder.join_tv);

            // A fresh listener on each bind captures this bean, position and holder, so a tap acts
            // on the row as it was last bound.
            holder.join_tv.setOnClickListener(new FollowClickListener(this, bean, position, holder));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped before the page opens.
                    if (ClickGuard.isFastClick()) return;
                    if ("fans".equals(listType)) {
                        // The bean is read again at the captured position when the tap happens.
                        SocialUserListBean.listBean bean = beans.get(position);
                        followManager.openUserPage(context, bean.relateUid, 4, 0);
                    } else {
                        SocialUserListBean.listBean bean = beans.get(position);
                        followManager.openUserPage(context, bean.relateUid, 4, 0);
                    }

                }


            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The olderVersion flag picks the alternate item layout; both layouts must contain the
        // four ids that MyViewHolder binds, or the binding throws.
        View view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.social_user_list_item_layout_older : R.layout.social_user_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public interface ItemListener {

    }

    /**
     * Its annotated fields are filled by ButterKnife.bind, which uses
     * SocialUserListAdapter$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        ImageView header_img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.join_tv)
        TextView join_tv;
        @BindView(R.id.fans_count)
        TextView fans_count;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
