/*
 * Shows a feed of circle posts plus optional empty-state rows, split by view type through each
 * bean's nodataFlag. For normal posts, onBindViewHolder hands every view of the row to
 * SocialShareHelper.bindItemView, which fills in the author, text, media, counts and shooting
 * details. It then wires the taps. The circle label opens the circle detail page, and share and
 * "more" report the row position to the registered listeners. The rest of the row opens
 * SocialDynamicActivity with the post.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.socialHub.SocialDynamicActivity;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;

import java.util.ArrayList;

/**
 * 动态列表：每行一条动态（作者、正文、图片或视频、分类和拍摄信息、点赞/评论数），分享和“更多”交给监听；
 * 点一行进动态详情。nodataFlag 的行是空状态。
 */
public class SocialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the adapter position of the post whose share view was tapped; the listener must
     * look the post up in its own copy of the list.
     */
    public interface OnShareClickListener {
        void onShareClick(View view, int position);
    }

    /**
     * Receives the adapter position of the post whose "more" view was tapped.
     */
    public interface OnActionClickListener {
        void onActionClick(View view, int position);
    }

    private final boolean isUserDetail;
    private final String originUid;
    private final int listType;
    private final boolean isSocialDetailPage;
    /**
     * Shared with the caller, which can add nodataFlag rows to show the empty state inside the
     * same list.
     */
    private final ArrayList<DynamicSocialListBean> list;
    private final int themeColor;
    private final Activity activity;
    /**
     * A single helper is reused for every bind and for opening circle details.
     */
    private final SocialShareHelper helper = new SocialShareHelper();
    private OnShareClickListener shareListener;
    private OnActionClickListener actionListener;

    public SocialListAdapter(boolean isUserDetail, String originUid, int listType, boolean isSocialDetailPage,
                             ArrayList<DynamicSocialListBean> list, int themeColor, Activity activity) {
        this.isUserDetail = isUserDetail;
        this.originUid = originUid;
        this.listType = listType;
        this.isSocialDetailPage = isSocialDetailPage;
        this.list = list;
        this.themeColor = themeColor;
        this.activity = activity;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the empty-state row and 0 is a normal post; onCreateViewHolder and
        // onBindViewHolder both rely on this split.
        return list.get(position).nodataFlag ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // RecyclerView.ViewHolder is abstract, so the empty row needs this bare anonymous
            // subclass; it has no data to bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.social_empty_item, parent, false)) {
            };
        }
        return new PostHolder(LayoutInflater.from(activity).inflate(R.layout.social_post_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Empty-state rows have nothing to bind, so only PostHolder rows go on.
        if (!(viewHolder instanceof PostHolder)) {
            return;
        }
        PostHolder h = (PostHolder) viewHolder;
        final DynamicSocialListBean bean = list.get(position);
        // The first flag is false only on a circle detail page, and the grey-mode flag is read
        // from ReaderApplication at each bind.
        helper.bindItemView(!isSocialDetailPage, false, bean, activity, h.userImg, h.authorTv, themeColor, h.contentTv, h.titleTv, true,
                h.timeTv, h.digCountTv, h.dianZanIv, true, h.commentLayout, h.commentTv, h.videoLayout, h.singleImageView,
                h.multiImagesView, ReaderApplication.getInstace().isOneKeyGray, h.videoView, h.centerPlayIcon, h.categoryNameTv,
                h.takePhotoTimeTv, h.areaNameTv, h.takePhotoPositionTv, h.gpsPositionTv);
        h.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts without circle info ignore taps on the circle label.
                if (bean.circleInfo != null) {
                    helper.openCircleDetail(activity, bean.circleInfo.fileID);
                }
            }
        });
        h.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    // The listener gets the position captured when this row was bound.
                    shareListener.onShareClick(v, position);
                }
            }
        });
        h.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(v, position);
                }
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the post id and the whole bean, which is Serializable, under the "header"
                // key.
                Intent intent = new Intent(activity, SocialDynamicActivity.class);
                intent.putExtra("id", bean.id);
                intent.putExtra("header", bean);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds every view of social_post_item that bindItemView or the click handlers use. The
     * lookups run once per created row, not on every bind.
     */
    static class PostHolder extends RecyclerView.ViewHolder {
        final ImageView userImg;
        final TextView authorTv;
        final TextView titleTv;
        final TextView contentTv;
        final TextView timeTv;
        final TextView digCountTv;
        final ImageView dianZanIv;
        final LinearLayout commentLayout;
        final TextView commentTv;
        final LinearLayout videoLayout;
        final ImageView singleImageView;
        final RecyclerView multiImagesView;
        final ImageView videoView;
        final ImageButton centerPlayIcon;
        final TextView categoryNameTv;
        final TextView takePhotoTimeTv;
        final TextView areaNameTv;
        final TextView takePhotoPositionTv;
        final TextView gpsPositionTv;
        final View shareView;
        final View actionView;

        PostHolder(View view) {
            super(view);
            userImg = view.findViewById(R.id.social_post_user_img);
            authorTv = view.findViewById(R.id.social_post_author);
            titleTv = view.findViewById(R.id.social_post_circle);
            contentTv = view.findViewById(R.id.social_post_content);
            timeTv = view.findViewById(R.id.social_post_time);
            digCountTv = view.findViewById(R.id.social_post_praise_count);
            dianZanIv = view.findViewById(R.id.social_post_praise_icon);
            commentLayout = view.findViewById(R.id.social_post_comment_layout);
            commentTv = view.findViewById(R.id.social_post_comment_count);
            videoLayout = view.findViewById(R.id.social_post_video_layout);
            singleImageView = view.findViewById(R.id.social_post_single_image);
            multiImagesView = view.findViewById(R.id.social_post_images);
            videoView = view.findViewById(R.id.social_post_video_cover);
            centerPlayIcon = view.findViewById(R.id.social_post_play);
            categoryNameTv = view.findViewById(R.id.social_post_category);
            takePhotoTimeTv = view.findViewById(R.id.social_post_photo_time);
            areaNameTv = view.findViewById(R.id.social_post_area);
            takePhotoPositionTv = view.findViewById(R.id.social_post_photo_position);
            gpsPositionTv = view.findViewById(R.id.social_post_gps);
            shareView = view.findViewById(R.id.social_post_share);
            actionView = view.findViewById(R.id.social_post_more);
        }
    }
}
