/*
 * Holds the views that every creation list row shares, looked up once per row view so binding code
 * reads fields instead of calling findViewById each time. Subclasses add their own views, such as
 * the image in CreateBigItemHolder.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;

/**
 * 创作列表一行的共同部分：标题、时间、状态、阅读/评论/点赞数、更多按钮、草稿选择框、审核提示，
 * 以及会员投稿栏目里的作者头部（头像、昵称、时间、关注）
 */
public abstract class CreateItemHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView time;
    public final TextView status;
    /**
     * count_layout is typed as a plain View, so any kind of container can carry that id in a row
     * layout.
     */
    public final View count_layout;
    public final TextView readcount;
    public final TextView comment;
    public final TextView like;
    public final ImageView more;
    public final CheckBox draft_button;
    public final TextView audit_hint;
    public final View user_header_layout;
    public final ImageView user_header;
    public final TextView nick_name;
    public final TextView user_publish_time;
    public final TextView follow_tv;
    public final RelativeLayout follow_layout;

    /**
     * Package-private, so only holders in this package can extend it. A row layout that lacks one
     * of these ids leaves that field null, and adapters must check before using it.
     */
    CreateItemHolder(View view) {
        super(view);
        title = view.findViewById(R.id.creation_item_title);
        time = view.findViewById(R.id.creation_item_time);
        status = view.findViewById(R.id.creation_item_status);
        count_layout = view.findViewById(R.id.creation_item_count_layout);
        readcount = view.findViewById(R.id.creation_item_readcount);
        comment = view.findViewById(R.id.creation_item_comment);
        like = view.findViewById(R.id.creation_item_like);
        more = view.findViewById(R.id.creation_item_more);
        draft_button = view.findViewById(R.id.creation_item_draft_button);
        audit_hint = view.findViewById(R.id.creation_item_audit_hint);
        user_header_layout = view.findViewById(R.id.creation_item_user_header_layout);
        user_header = view.findViewById(R.id.creation_item_user_header);
        nick_name = view.findViewById(R.id.creation_item_nick_name);
        user_publish_time = view.findViewById(R.id.creation_item_user_publish_time);
        follow_tv = view.findViewById(R.id.creation_item_follow_tv);
        follow_layout = view.findViewById(R.id.creation_item_follow_layout);
    }
}
